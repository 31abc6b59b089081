package com.drabevia.android.taximagic.booking.usecase.steps

import app.session.CompanyMetadataStore
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.AppDependencies

class NetworkAvailabilityChecker {

    private val networkApi by lazy { AppDependencies.networkApi }

    /**
     * Loads the company's metadata items; if that succeeds, continues with [checkAvailability]
     */
    suspend fun checkNetwork(): ServiceCheckResult {
        // The response itself is not used; only whether the request succeeded matters.
        val companyMetadataResult = networkApi.fetchCompanyMetadata()
        return if (companyMetadataResult is RequestResult.Success) {
            checkAvailability()
        } else {
            ServiceCheckResult.Unsupported()
        }
    }

    /**
     * Can be called directly to skip the company metadata request.
     */
    suspend fun checkAvailability(): ServiceCheckResult {
        // Load what the rider already gave the company; those items are no longer asked for
        val userMetadataResult = networkApi.fetchCompanyUserMetadata()

        return if (userMetadataResult is RequestResult.Success) {
            // Read only after a successful user metadata request; a failed request is Unsupported
            // whatever this store says.
            if (CompanyMetadataStore.isBookingAvailable()) {
                ServiceCheckResult.Available()
            } else {
                ServiceCheckResult.Unavailable()
            }
        } else {
            ServiceCheckResult.Unsupported()
        }
    }

}

/*
 * Deletes the user's manual business profile on the server and, on success, clears the local
 * profile and its payments, disables the business profile for bookings and records a metric. When
 * the request ends in ErrorMessage2, it waits for connectivity and fetches the user profile again.
 * If no matching profile comes back, it counts the deletion as done and does the same local
 * cleanup. Every other outcome becomes a server error.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.UserProfileResponse
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.CommonUtils

class DeleteBusinessProfileUseCase {

    private val businessProfileRepository = AppDependencies.businessProfileRepository
    private val bookingRepository = AppDependencies.bookingRepository

    suspend fun deleteBusinessProfile(): RequestResult<*> {
        // Both ids must be set, because a null one throws before any request is sent.
        val userId = AppDependencies.userDataRepository.id!!
        val businessId = businessProfileRepository.profileId!!.toString()

        with(AppDependencies.networkApi.deleteManualBusinessProfile(userId, businessId)) {
            if (this is RequestResult.Success) {
                businessProfileRepository.clearProfileAndPayments()
                bookingRepository.disableBusinessProfile()
                AppDependencies.metricsRecorder.onBusinessProfileDeleted()
                return RequestResult.Success<Void>()
            }
            if (this is RequestResult.ErrorMessage2) {
                // Once connected again, re-check the user profile; without a user or b2b profile the deletion counts as done
                CommonUtils.awaitConnection(AppDependencies.connectivityWatcher, TAG)

                val userProfileResult = AppDependencies.networkApi.fetchUserProfile()
                val userProfileResponse: UserProfileResponse? = userProfileResult.data
                val b2bProfile = userProfileResponse?.profile?.profiles
                    ?.firstOrNull { it.profileType == "user" || it.profileType == "b2b" }
                // This is null when the response, its profile or its profile list is missing, or no profile matches.
                if (b2bProfile == null) {
                    businessProfileRepository.clearProfileAndPayments()
                    bookingRepository.disableBusinessProfile()
                    AppDependencies.metricsRecorder.onBusinessProfileDeleted()
                    return RequestResult.Success<Void>()
                }
            }
            // Reached for any result other than Success, and for ErrorMessage2 when the fetched
            // profile still lists a user or b2b entry.
            return toServerError()
        }

    }

    companion object {
        private const val TAG = "DeleteBusinessProfileUseCase"
    }
}

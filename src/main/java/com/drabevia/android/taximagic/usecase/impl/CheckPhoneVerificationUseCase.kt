/*
 * Reports whether the current user's phone is verified, returning success with true straight away
 * when the config disables phone verification, so no network call is made in that case.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.ConfigRepository

class CheckPhoneVerificationUseCase {

    private val configRepository: ConfigRepository by lazy { AppDependencies.configRepository }

    suspend fun isPhoneVerified(): RequestResult<Boolean> {
        if (!configRepository.isPhoneVerificationEnabled()) return RequestResult.Success(true)
        val verification = AppDependencies.networkApi.checkPhoneVerification()
        return if (verification is RequestResult.Success) {
            // Null data or a verified flag that isn't true counts as unverified.
            RequestResult.Success(verification.data?.verified == true)
        } else {
            RequestResult.ServerError(verification.title, verification.message, verification.code)
        }
    }
}

/*
 * Submits an email verification code with its token. Whenever the response carries data, it marks
 * the business profile's email as verified. Business-profile metrics are recorded only when the
 * check was for a business profile.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.BusinessProfileRepository

internal class VerifyCodeUseCase(
        private val token: String,
        private val code: String,
        private val forBusinessProfile: Boolean
) {

    private val businessProfileRepository: BusinessProfileRepository by lazy { AppDependencies.businessProfileRepository }

    suspend fun verifyCode(): RequestResult<*> {
        val result = AppDependencies.networkApi.verifyEmailCode(
                code,
                token,
                forBusinessProfile
        )
        // Success is judged by the presence of data, not by the result type. The email is marked
        // verified even when forBusinessProfile is false.
        if (result.data != null) {
            businessProfileRepository.markEmailVerified()
            if (forBusinessProfile) {
                AppDependencies.metricsRecorder.onBusinessEmailVerified()
            }
            // The caller gets a fresh empty Success rather than the network result and its data.
            return RequestResult.Success<Any>()
        } else {
            if (forBusinessProfile) {
                AppDependencies.metricsRecorder.onBusinessEmailVerificationFailed()
            }
            return result.toServerError()
        }
    }

}

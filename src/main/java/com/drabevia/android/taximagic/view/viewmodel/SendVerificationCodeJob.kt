/*
 * Requests an email verification token and moves the verify-email screen through it. It posts a
 * start state first. On a non-empty token it stores the token and retry count, posts a sent state
 * and starts the resend countdown. Otherwise it records the failure message and posts a failed
 * state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.error.Retries
import com.drabevia.android.taximagic.view.state.VerifyEmailViewState
import kotlinx.coroutines.launch

class SendVerificationCodeJob(
        private val verifyEmailViewModel: VerifyEmailViewModel
) {
    suspend fun run() {
        verifyEmailViewModel.stateLiveData.setValue(VerifyEmailViewState.StartVerificationRequest())
        val verificationResponse = AppDependencies.networkApi.fetchEmailVerificationToken(true)
        if (!verificationResponse.data?.token.isNullOrEmpty()) {
            // The !! cannot fail here, because the check above proves that data and its token are
            // non-null.
            verifyEmailViewModel.token = verificationResponse.data!!.token
            val remainingRetries: Retries? = verificationResponse.data?.meta?.remainingRetries
            // When the response has no retry counts, the local count drops by one, so 3 becomes 2.
            if (remainingRetries != null) {
                verifyEmailViewModel.remainingRetries = remainingRetries.email
            } else {
                verifyEmailViewModel.remainingRetries--
            }
            verifyEmailViewModel.stateLiveData.setValue(VerifyEmailViewState.VerificationCodeWasSent())
            // The countdown runs as its own coroutine, so run returns right after posting the sent
            // state instead of waiting out the delay.
            verifyEmailViewModel.viewModelScope.launch {
                CountdownEmitter(verifyEmailViewModel).run()
            }
        } else {
            verifyEmailViewModel.metricsRecorder.onBpEmailCodeSendFailed(verificationResponse.message)
            verifyEmailViewModel.stateLiveData.setValue(VerifyEmailViewState.VerificationCodeSendingFailed())
        }
    }
}

/*
 * Requests an e-mail verification code for the verification view model and pushes each step into
 * its stateLiveData. The continuation class wraps the extension function so it can be handed to a
 * launch call as a suspend block. On success the function stores the token, updates the view
 * model's retry counters and starts the resend countdown. On a null token it goes through
 * sendVerificationCode before emitting the failure state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.VerificationToken
import com.drabevia.android.taximagic.view.state.DeviceVerificationViewState
import kotlinx.coroutines.CoroutineScope
import logging.Logger2

/**
 * The launch block the e-mail option of the method picker starts in the view model's scope.
 */
class EmailVerificationRequestContinuation(
    private val viewModel: EmailAndPhoneOtpVerificationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.requestEmailVerification()
}

suspend fun EmailAndPhoneOtpVerificationViewModel.requestEmailVerification() {
    stateLiveData.value = DeviceVerificationViewState.StartVerificationRequest()
    // Always asks for the personal profile, never the business one.
    val requestResult = AppDependencies.networkApi.fetchEmailVerificationToken(forBusinessProfile = false)
    val verificationToken: VerificationToken? = requestResult.data

    if (verificationToken != null) {
        this.token = verificationToken.token

        //set remaining retries
        val remainingRetries = verificationToken.meta?.remainingRetries
        // When the server sends no retry counts, only the e-mail count is decremented locally and
        // the SMS count is left as it was.
        if (remainingRetries != null) {
            this.remainingEmailRetries = remainingRetries.email
            this.remainingSmsRetries = remainingRetries.sms
            } else {
            remainingEmailRetries--
        }

        Logger2.debug(
            "EmailAndPhoneOTPVerificationViewModel",
            "requested code to email, remainingEmailRetries: $remainingEmailRetries, remainingSmsRetries: $remainingSmsRetries"
        )

        // This marks the code just sent as an e-mail code, not an SMS one.
        this.isPhoneVerificationMode = false
        stateLiveData.value = DeviceVerificationViewState.VerificationEmailWasSent()
        startResendCountdown()
    } else {
        // Both flags are false here: e-mail channel, no challenge error.
        sendVerificationCode(requestResult.message, false, false)
        stateLiveData.value = DeviceVerificationViewState.VerificationCodeSendingFailed()
    }
}

/*
 * Requests an SMS verification code for the verification view model, mirroring the e-mail request.
 * It stores the token, updates the retry counters and starts the resend countdown on success. On
 * failure it tells an unsolved challenge apart from other errors, passes that to
 * sendVerificationCode, and emits the matching failure state. The continuation class lets the
 * function be used as a suspend launch block.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.VerificationToken
import com.drabevia.android.taximagic.usecase.impl.RequestPhoneVerificationUseCase
import com.drabevia.android.taximagic.view.state.DeviceVerificationViewState
import kotlinx.coroutines.CoroutineScope
import logging.Logger2

/**
 * The launch block the SMS option of the method picker starts in the view model's scope.
 */
class SmsVerificationRequestContinuation(
    private val viewModel: EmailAndPhoneOtpVerificationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.requestSmsVerification()
}

suspend fun EmailAndPhoneOtpVerificationViewModel.requestSmsVerification() {
    stateLiveData.value = DeviceVerificationViewState.StartVerificationRequest()
    // The request is made through the use case rather than a direct networkApi call.
    val requestResult = RequestPhoneVerificationUseCase().requestVerification()
    val verificationToken: VerificationToken? = requestResult.data

    if (verificationToken != null) {
        this.token = verificationToken.token

        //set remaining retries
        val remainingRetries = verificationToken.meta?.remainingRetries
        if (remainingRetries != null) {
            this.remainingEmailRetries = remainingRetries.email
            this.remainingSmsRetries = remainingRetries.sms
            } else {
            // Without server retry counts, only the SMS count is decremented locally.
            remainingSmsRetries--
        }

        Logger2.debug(
            "EmailAndPhoneOTPVerificationViewModel",
            "requested code to sms, remainingSmsRetries: $remainingSmsRetries, remainingEmailRetries: $remainingEmailRetries"
        )

        // This marks the code just sent as an SMS code.
        this.isPhoneVerificationMode = true
        stateLiveData.value = DeviceVerificationViewState.VerificationSmsWasSent()
        startResendCountdown()
    } else {
        // Only this exact error code is treated as a failed challenge; any other failure is a
        // plain sending failure.
        val isChallengeSolvingError =
            requestResult.code == "not_solved_challenge"

        // The true flag marks the SMS channel, and the third argument carries the challenge
        // outcome.
        sendVerificationCode(requestResult.message, true, isChallengeSolvingError)

        if (isChallengeSolvingError) {
            stateLiveData.value = DeviceVerificationViewState.ChallengeSolvingFailed()
        } else {
            stateLiveData.value = DeviceVerificationViewState.VerificationCodeSendingFailed()
        }
    }
}

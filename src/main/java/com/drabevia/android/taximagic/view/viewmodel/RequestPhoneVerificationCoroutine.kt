/*
 * Requests a phone verification code during registration and emits the outcome on the view model's
 * stateFlow. International numbers never reach the request: the user's details go to
 * cleverTapHelper and a warning state is emitted. Otherwise, a response with data emits success,
 * carrying the token, the SMS retries left and any exhausted-retries error. A response without
 * data is logged to the metrics recorder and emitted as a failure. Exactly one state is emitted
 * per run.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.UseCaseHelper
import com.drabevia.android.taximagic.usecase.impl.RequestPhoneVerificationUseCase
import com.drabevia.android.taximagic.view.state.RegisterAccountViewState

class RequestPhoneVerificationCoroutine(
    private val viewModel: RegisterAccountViewModel,
    private val userId: String,
) {
    suspend fun run() {
        if (viewModel.isIntlNumber) {
            // The User is built from the current email and phone number; the other fields are left
            // null or false.
            AppDependencies.cleverTapHelper.showUser(User(userId, null, null, viewModel.email, viewModel.phoneNumber, false, null))
            viewModel.stateFlow.emit(RegisterAccountViewState.ShowIntlPhoneVerificationWarning())
            return
        }
        val response = RequestPhoneVerificationUseCase().requestVerification()
        val verificationToken = response.data
        if (verificationToken != null) {
            val token = verificationToken.token
            // sms stays null when the response has no meta or no remainingRetries, so the view
            // must handle an unknown retry count.
            val remainingRetries = verificationToken.meta?.remainingRetries
            var sms: Int? = null
            if (remainingRetries != null) {
                sms = remainingRetries.sms
            }
            val exhaustedRetriesError = verificationToken.exhaustedRetriesError
            viewModel.stateFlow.emit(RegisterAccountViewState.RequestPhoneVerificationSuccess(token, sms, exhaustedRetriesError))
            return
        }
        // Only this exact code swaps the server message for the local sign-up challenge text;
        // every other failure keeps response.message, which may be null.
        val isNotSolvedChallengeError = response.code == "not_solved_challenge"
        val errorMessage: String? = if (isNotSolvedChallengeError) {
            UseCaseHelper.getStringResource(TaxiMagicApplication.Companion, R.string.challenge_not_solved_error_sign_up)
        } else {
            response.message
        }
        viewModel.metricsRecorder.onPhoneCodeSendFailed(errorMessage, isNotSolvedChallengeError)
        // The title is sent as the server returned it, even when the message was replaced.
        viewModel.stateFlow.emit(RegisterAccountViewState.RequestPhoneVerificationFailed(response.title, errorMessage))
    }
}

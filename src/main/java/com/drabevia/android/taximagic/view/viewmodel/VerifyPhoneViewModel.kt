/*
 * Drives phone-number verification. sendVerificationCode requests an SMS code, stores the returned
 * token and retry count, and starts a resend countdown. verifyCode then submits the user's code
 * with that token and saves the returned JWT on success. Outcomes reach the screen as one-shot
 * events on stateLiveData, while the countdown goes out separately on resendSecondsLeftFlow.
 * verifyCode does nothing until a send has succeeded and set the token.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.RequestPhoneVerificationUseCase
import com.drabevia.android.taximagic.view.state.VerifyPhoneViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

open class VerifyPhoneViewModel : ViewModel() {

    private val resendDelaySec = 30

    var token: String? = null
    /**
     * Starts at 3. It takes the server's SMS retry count when the response has one; otherwise it
     * drops by one per successful send, so 3 becomes 2.
     */
    var remainingSmsRetries = 3

    val stateLiveData = SingleEventLiveData<VerifyPhoneViewState>()
    /**
     * Null when no countdown is running; otherwise the seconds left, from 30 down to 1.
     */
    val resendSecondsLeftFlow = MutableStateFlow<Int?>(null)

    val metricsRecorder by lazy { AppDependencies.metricsRecorder }

    open fun sendVerificationCode() {
        metricsRecorder.onRequestNewCodePhone()
        val scope = viewModelScope
        scope.launch {
            val result = RequestPhoneVerificationUseCase().requestVerification()

            if (result is RequestResult.Success) {
                token = result.data!!.token
                remainingSmsRetries = result.data!!.meta?.remainingRetries?.sms
                    ?: (remainingSmsRetries - 1)

                stateLiveData.value = VerifyPhoneViewState.VerificationCodeWasSent()

                startResendCountdown()
            } else {
                // Only the error code "not_solved_challenge" selects the challenge-failed state;
                // every other failure is a plain sending failure.
                val challengingFailed = result.code == "not_solved_challenge"
                metricsRecorder.onPhoneCodeSendFailed(result.message, challengingFailed)

                if (challengingFailed) {
                    stateLiveData.value = VerifyPhoneViewState.ChallengeSolvingFailed()
                } else {
                    stateLiveData.value = VerifyPhoneViewState.VerificationCodeSendingFailed()
                }
            }
        }
    }

    fun startResendCountdown() {
        viewModelScope.launch {
            // Emits 30, 29, and so on down to 1, one second apart, then null, so a full countdown
            // takes about 30 seconds.
            for (i in resendDelaySec downTo 1) {
                resendSecondsLeftFlow.value = i
                delay(1000)
            }
            resendSecondsLeftFlow.value = null
        }
    }

    open fun verifyCode(code: String) {
        val token = this.token ?: return

        viewModelScope.launch {
            val verificationResult = AppDependencies.networkApi.verifyPhoneCode(code, token)

            val verificationResponse = verificationResult.data
            if (verificationResponse != null) {
                // set new token
                AppDependencies.userDataRepository.saveJwtToken(verificationResponse.token)
                stateLiveData.value = VerifyPhoneViewState.PhoneNumberVerified()

                AppDependencies.metricsRecorder.onPhoneVerificationSuccess()
            } else {
                AppDependencies.metricsRecorder.onPhoneVerificationFailed()
                stateLiveData.value = VerifyPhoneViewState.PhoneNumberVerificationFailed()
            }
        }
    }
}

/*
 * Reuses the phone verification flow for account deletion. Sending and checking a code go to the
 * delete-account endpoints, keyed by the stored user id. The outcome is reported through the same
 * VerifyPhoneViewState events and resend countdown as the parent.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.VerifyPhoneViewState
import kotlinx.coroutines.launch

class VerifyDeleteAccountViewModel: VerifyPhoneViewModel() {

    override fun sendVerificationCode() {
        metricsRecorder.onRequestNewCodePhone()

        viewModelScope.launch {
            // The !! throws inside the coroutine if no user id is stored.
            val result = AppDependencies.networkApi
                .requestDeleteAccountCode(AppDependencies.userDataRepository.id!!)
            if (result is RequestResult.Success<*>) {
                stateLiveData.value = VerifyPhoneViewState.VerificationCodeWasSent()
                startResendCountdown()
            }
            else {
                // Reports false as the challenge flag, since this path does not inspect the error
                // code.
                metricsRecorder.onPhoneCodeSendFailed(result.message, false)
                stateLiveData.value =
                    VerifyPhoneViewState.VerificationCodeSendingFailed()
            }
        }
    }

    override fun verifyCode(code: String) {
        viewModelScope.launch {
            val result = AppDependencies.networkApi
                .verifyDeleteAccountCode(
                    code,
                    AppDependencies.userDataRepository.id!!
                )
            // Success alone counts as verified; unlike the parent's verifyCode, no token is needed
            // or saved.
            if (result is RequestResult.Success<*>) {
                stateLiveData.value =
                    VerifyPhoneViewState.PhoneNumberVerified()
            } else {
                stateLiveData.value =
                    VerifyPhoneViewState.PhoneNumberVerificationFailed()
            }
        }
    }
}

package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.BookingRepositorySupplier
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.VerifyPhoneViewState
import kotlinx.coroutines.launch
import app.taxi.TaxiMagicCallbacks

class VerifyPhoneViewModel: VerifyPhoneViewModel2() {

    /**
     * Created on first access, so BookingRepositorySupplier is not used until a code is requested.
     */
    val metricsRecorder: TaxiMagicCallbacks by lazy(BookingRepositorySupplier(1))

    override fun sendVerificationCode() {
        // Tracked before the request, so every attempt is counted even when it later fails.
        metricsRecorder.trackPhoneVerificationCodeRequested()

        viewModelScope.launch {
            // The !! throws inside the coroutine if no phone number is stored.
            val result = AppDependencies.networkApi
                .deleteCard(AppDependencies.userDataRepository.getPhoneNumber()!!)
            if (result is RequestResult.Success<*>) {
                getStateLiveData().value = VerifyPhoneViewState.VerificationCodeWasSent()
                // The resend countdown starts only after a successful send.
                startResendCountdown()
            }
            else {
                metricsRecorder.trackPhoneVerificationCodeFailed(result.message, false)
                getStateLiveData().value =
                    VerifyPhoneViewState.VerificationCodeSendingFailed()
            }
        }
    }

    override fun verifyCode(code: String) {
        viewModelScope.launch {
            val result = AppDependencies.networkApi
                .fetchPromotion(
                    code,
                    AppDependencies.userDataRepository.getPhoneNumber()!!
                )
            // Any result that is not Success counts as a failed verification.
            if (result is RequestResult.Success<*>) {
                getStateLiveData().value =
                    VerifyPhoneViewState.PhoneNumberVerified()
            } else {
                getStateLiveData().value =
                    VerifyPhoneViewState.PhoneNumberVerificationFailed()
            }
        }
    }
}

/*
 * Holds shared state for email and phone one-time-code screens: contact details, token, mode flag
 * and per-channel retry counters, while subclasses supply the requests that send and check codes.
 * Outcomes go to stateLiveData, and a separate StateFlow drives a resend countdown that ticks once
 * per second and ends at null.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.DeviceVerificationViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Base ViewModel for email and phone OTP verification flows.
 * Contains shared retry/resend logic and state; concrete flows implement the actual API calls.
 */
abstract class EmailAndPhoneOtpVerificationViewModel : ViewModel() {
    var email: String? = null
    var phone: String? = null
    var token: String? = null
    var isPhoneVerificationMode: Boolean = true

    /**
     * Both counters start at three; hasNoRetriesLeft is true only when both equal zero at the same
     * time.
     */
    var remainingSmsRetries: Int = 3
    var remainingEmailRetries: Int = 3

    val stateLiveData = SingleEventLiveData<DeviceVerificationViewState>()

    /**
     * Null means no countdown is running; any other value is the number of seconds left.
     */
    var resendSecondsLeftFlow = MutableStateFlow<Int?>(null)
    private val resendDelaySec: Int = 30

    val userDataRepository by lazy { AppDependencies.userDataRepository }

    val metricsRecorder by lazy { AppDependencies.metricsRecorder }

    abstract fun requestNewCode(isPhone: Boolean)

    abstract fun verifyCode(errorMessage: String?, isPhone: Boolean)

    fun hasNoRetriesLeft(): Boolean = remainingSmsRetries == 0 && remainingEmailRetries == 0

    abstract fun sendVerificationCode(errorMessage: String?, isPhone: Boolean, isSolutionNotFound: Boolean)

    abstract fun onRetriesExhausted()

    /**
     * Sends the entered code; SubmitVerificationCodeCoroutine posts the outcome on stateLiveData.
     */
    fun submitCode(code: String) {
        viewModelScope.launch(block = SubmitVerificationCodeCoroutine(this, code))
    }

    fun startResendCountdown() {
        viewModelScope.launch {
            // Emits 30, 29 and so on down to 1, pausing one second after each, then emits null, so
            // a full run takes about 30 seconds. Calling this again while a run is active starts a
            // second loop that emits into the same flow.
            for (timeout in resendDelaySec downTo 1) {
                resendSecondsLeftFlow.emit(timeout)
                delay(1000)
            }
            resendSecondsLeftFlow.emit(null)
        }
    }

    companion object {
        private const val TAG = "EmailAndPhoneOTPVerificationViewModel"
    }
}

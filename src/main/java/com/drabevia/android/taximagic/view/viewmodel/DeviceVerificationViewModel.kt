/*
 * Specializes the shared email and phone OTP verification view model. Each override here only
 * forwards to metricsRecorder, passing the phone-or-email flag and any error message, and does
 * nothing else.
 */
package com.drabevia.android.taximagic.view.viewmodel

class DeviceVerificationViewModel : EmailAndPhoneOtpVerificationViewModel() {

    companion object {
        private const val TAG = "DeviceVerificationViewModel"
    }

    override fun onRetriesExhausted() {
        metricsRecorder.onDeviceVerificationSuccess(isPhoneVerificationMode)
    }

    override fun requestNewCode(isPhone: Boolean) {
        metricsRecorder.onNewCodeRequested(isPhone)
    }

    override fun verifyCode(errorMessage: String?, isPhone: Boolean) {
        metricsRecorder.onDeviceVerificationFailed(errorMessage, isPhone)
    }

    override fun sendVerificationCode(errorMessage: String?, isPhone: Boolean, isSolutionNotFound: Boolean) {
        metricsRecorder.onVerificationCodeSendFailed(errorMessage, isPhone, isSolutionNotFound)
    }
}

package com.drabevia.android.taximagic.view.viewmodel

class DeviceVerificationViewModel : EmailAndPhoneOtpVerificationViewModel() {

    companion object {
        private const val TAG = "DeviceVerificationViewModel"
    }

    /**
     * Each override here only records a metric, with the same arguments it was called with.
     */
    override fun onRetriesExhausted() {
        metricsRecorder.onDeviceVerificationSuccess(isPhoneVerificationMode)
    }

    override fun requestNewCode(isPhone: Boolean) {
        metricsRecorder.onNewCodeRequested(isPhone)
    }

    override fun verifyCode(code: String?, isPhone: Boolean) {
        metricsRecorder.onDeviceVerificationFailed(code, isPhone)
    }

    override fun sendVerificationCode(emailAddress: String?, isPhone: Boolean, isRetry: Boolean) {
        metricsRecorder.onVerificationCodeSendFailed(emailAddress, isPhone, isRetry)
    }
}

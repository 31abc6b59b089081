package com.drabevia.android.taximagic.view.viewmodel

/**
 * Each override only records a metric; this class makes no request of its own.
 */
class AuthorizeWithOtpViewModel : EmailAndPhoneOtpVerificationViewModel() {
    /** Off once the user leaves the code sign-in for the password sign-in. */
    var otpEnabled: Boolean = true


    override fun sendVerificationCode(phone: String?, hasT: Boolean, hasA: Boolean) {
        metricsRecorder.onOtpLoginCodeSendFailed(phone, hasT, hasA)
    }

    override fun requestNewCode(request: Boolean) {
        metricsRecorder.onOtpLoginNewCode(request)
    }

    override fun verifyCode(code: String?, hasR: Boolean) {
        // The entered code itself goes to the metrics recorder.
        metricsRecorder.onOtpLoginFailed(code, hasR)
    }

    override fun onRetriesExhausted() {
        metricsRecorder.onOtpLoginSuccess(isPhoneVerificationMode)
    }

    companion object {
        private const val TAG = "AuthorizeWithOTPViewModel"
    }
}

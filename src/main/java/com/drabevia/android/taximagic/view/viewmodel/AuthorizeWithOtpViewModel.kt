package com.drabevia.android.taximagic.view.viewmodel

/**
 * Each override only records a metric; this class makes no request of its own.
 */
class AuthorizeWithOtpViewModel : EmailAndPhoneOtpVerificationViewModel() {
    /** Off once the user leaves the code sign-in for the password sign-in. */
    var otpEnabled: Boolean = true


    override fun sendVerificationCode(errorMessage: String?, isPhone: Boolean, isSolutionNotFound: Boolean) {
        metricsRecorder.onOtpLoginCodeSendFailed(errorMessage, isPhone, isSolutionNotFound)
    }

    override fun requestNewCode(isPhone: Boolean) {
        metricsRecorder.onOtpLoginNewCode(isPhone)
    }

    override fun verifyCode(errorMessage: String?, isPhone: Boolean) {
        // The request's error message goes to the metrics recorder.
        metricsRecorder.onOtpLoginFailed(errorMessage, isPhone)
    }

    override fun onRetriesExhausted() {
        metricsRecorder.onOtpLoginSuccess(isPhoneVerificationMode)
    }

    companion object {
        private const val TAG = "AuthorizeWithOTPViewModel"
    }
}

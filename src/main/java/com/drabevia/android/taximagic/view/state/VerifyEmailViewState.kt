/*
 * States of email verification: request started, code sent or failed to send, email verified or
 * verification failed.
 */
package com.drabevia.android.taximagic.view.state

sealed class VerifyEmailViewState {
    class StartVerificationRequest : VerifyEmailViewState()
    class EmailVerified : VerifyEmailViewState()
    class VerificationCodeWasSent : VerifyEmailViewState()
    class VerificationCodeSendingFailed : VerifyEmailViewState()
    class EmailVerificationFailed : VerifyEmailViewState()
}

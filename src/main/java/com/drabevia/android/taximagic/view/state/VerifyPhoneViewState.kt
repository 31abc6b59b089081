/*
 * States of phone verification: challenge solving failed, code sent or failed to send, number
 * verified or verification failed.
 */
package com.drabevia.android.taximagic.view.state

sealed class VerifyPhoneViewState {
    class ChallengeSolvingFailed : VerifyPhoneViewState()
    class PhoneNumberVerified : VerifyPhoneViewState()
    class PhoneNumberVerificationFailed : VerifyPhoneViewState()
    class VerificationCodeWasSent : VerifyPhoneViewState()
    class VerificationCodeSendingFailed : VerifyPhoneViewState()
}

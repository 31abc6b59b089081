/*
 * Sealed set of outcomes that a device-verification flow reports to its view, so a `when` over
 * them can be exhaustive.
 */
package com.drabevia.android.taximagic.view.state

sealed class DeviceVerificationViewState {
    /**
     * These are plain classes, not objects, so each instance is a new object with identity
     * equality and must be matched by type.
     */
    class StartVerificationRequest : DeviceVerificationViewState()
    class VerificationSmsWasSent : DeviceVerificationViewState()
    class VerificationCodeSendingFailed : DeviceVerificationViewState()
    class VerificationEmailWasSent : DeviceVerificationViewState()
    class VerificationCodeFailed : DeviceVerificationViewState()
    class DeviceVerified : DeviceVerificationViewState()
    class ChallengeSolvingFailed : DeviceVerificationViewState()
}

/*
 * Sealed set of sign-in outcomes: success, failure with an optional support button, or a demand
 * for device or phone verification.
 */
package com.drabevia.android.taximagic.view.state

sealed class SignInViewState {
    /**
     * Unlike PhoneVerificationRequired, this tracks retries for both SMS and email, and its retry
     * and message fields are var, so they can change after creation.
     */
    class DeviceVerificationRequired(
        val userId: String?,
        val email: String?,
        val phone: String?,
        val token: String?,
        var remainingRetriesSms: Int?,
        var remainingRetriesEmail: Int?,
        var exhaustedRetriesError: String? = null,
        var intlMessage: String? = null
    ) : SignInViewState()

    class PhoneVerificationRequired(
        val userId: String?,
        val token: String,
        val email: String?,
        val phone: String?,
        var remainingRetriesSms: Int?,
        var exhaustedRetriesError: String? = null,
        var intlMessage: String? = null
    ) : SignInViewState()

    class SignInFailed(
        val message: String?,
        val btnContactSupportAvailable: Boolean = false
    ) : SignInViewState()

    class SignInSuccess() : SignInViewState()
}

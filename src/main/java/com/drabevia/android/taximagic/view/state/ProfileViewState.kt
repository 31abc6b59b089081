/*
 * Sealed results for the profile screen: loading and updating the profile, the default WAV
 * setting, account-deletion verification, and phone verification start, failure and result.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.UserProfile

sealed class ProfileViewState {

    class StartUpdate : ProfileViewState()

    class GetUserProfileSuccess(val profile: UserProfile?) : ProfileViewState()

    class GetUserProfileFailed(val message: String?) : ProfileViewState()

    class UpdateUserProfileSuccess : ProfileViewState()

    class UpdateUserProfileFailed(val message: String?) : ProfileViewState()

    /**
     * Enabled and checked are kept separate, so the control can show a value that the user cannot
     * change.
     */
    class DefaultWavState(val isEnabled: Boolean, val isChecked: Boolean) : ProfileViewState()

    class DeleteAccountVerificationStarted() : ProfileViewState()

    class DeleteAccountVerificationSuccess() : ProfileViewState()

    /**
     * The token and remaining attempts may be null, and the exhausted-retries error defaults to
     * null.
     */
    class PhoneVerificationStarted(
        val token: String?,
        val remainingAttempts: Int?,
        val exhaustedRetriesError: String? = null
    ) : ProfileViewState()

    class PhoneVerificationFailed(val errorTitle: String?, val errorMessage: String?) : ProfileViewState()

    class PhoneVerificationResult(val verified: Boolean) : ProfileViewState()
}

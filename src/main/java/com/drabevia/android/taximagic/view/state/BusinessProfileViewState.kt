/*
 * Outcomes of updating, deleting and email-verifying a profile. Each failure carries a title and a
 * message that may both be null, so consumers need a fallback text.
 */
package com.drabevia.android.taximagic.view.state

sealed class BusinessProfileViewState {
    class StartUpdate() : BusinessProfileViewState()
    class UpdateDataSuccess() : BusinessProfileViewState()
    class UpdateDataFailed(val errorTitle: String?, val errorMessage: String?) : BusinessProfileViewState()
    class DeleteProfileSuccess() : BusinessProfileViewState()
    class DeleteProfileFailed(val errorTitle: String?, val errorMessage: String?) : BusinessProfileViewState()
    /**
     * All three values are nullable. The attempt count and exhausted-retries text travel with the
     * token so the view can show retry information.
     */
    class EmailVerificationStarted(val token: String?, val remainingAttempts: Int?, val exhaustedRetriesError: String?) : BusinessProfileViewState()
    class EmailVerificationFailed(val errorTitle: String?, val errorMessage: String?) : BusinessProfileViewState()
}

/*
 * Three outcomes of an account deletion request: in progress, succeeded, or failed with a nullable
 * title and message.
 */
package com.drabevia.android.taximagic.view.state

sealed class DeleteAccountViewState {
    class ShowProgress() : DeleteAccountViewState()
    class DeleteAccountSuccess() : DeleteAccountViewState()
    class DeleteAccountFailed(val errorTitle: String?, val errorMessage: String?) : DeleteAccountViewState()
}

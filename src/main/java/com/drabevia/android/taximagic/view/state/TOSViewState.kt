/*
 * Result of accepting terms: success, or failure with optional title and message.
 */
package com.drabevia.android.taximagic.view.state

sealed class TOSViewState {
    class AcceptTermsSuccess : TOSViewState()
    class AcceptTermsFailed(val title: String?, val message: String?) : TOSViewState()
}

/*
 * Maps each TOSViewState to the TermsOfServiceActivity it holds. Acceptance closes the screen with
 * RESULT_OK. Failure keeps the screen open and shows an alert. Both paths first dismiss the
 * progress dialog.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.state.TOSViewState
import logging.Logger2

class TermsOfServiceStateHandler(private val activity: TermsOfServiceActivity) :
    (TOSViewState) -> Unit {

    override fun invoke(state: TOSViewState) {
        Logger2.d("TermsOfServiceActivity", "handleViewState ${state::class.java.simpleName}")
        when (state) {
            is TOSViewState.AcceptTermsSuccess -> {
                activity.run {
                    dismissProgressDialog()
                    // Only this branch sets a result; on failure no result is set and the activity
                    // does not finish.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            is TOSViewState.AcceptTermsFailed -> {
                activity.run {
                    dismissProgressDialog()
                    // A null title falls back to the generic error title; the message is passed
                    // through as given.
                    showAlert(
                        title = state.title ?: getString(R.string.title_error),
                        message = state.message
                    )
                }
            }
        }
    }
}

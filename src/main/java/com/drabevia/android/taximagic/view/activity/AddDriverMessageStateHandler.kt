/*
 * Renders the two outcomes of sending a driver message, and every state is logged by class name
 * first. On success it hides the progress bar, shows a long toast and closes the screen. On
 * failure it hides the progress bar and shows a dialog with a single OK button, which keeps the
 * user on the screen to try again.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import android.widget.Toast
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.state.AddDriverMessageViewState
import logging.Logger2

class AddDriverMessageStateHandler(val activity: AddDriverMessageActivity) : (AddDriverMessageViewState) -> Unit {

    override fun invoke(state: AddDriverMessageViewState) {
        val activity = activity;
        Logger2.d("AddDriverMessageActivity", "handleViewState ${state::class.java.simpleName}")
        when (state) {
            is AddDriverMessageViewState.MessageAdded -> {
                activity.requireBinding().progressBar.visibility = View.GONE
                Toast.makeText(
                    activity,
                    activity.getString(R.string.message_was_sent),
                    Toast.LENGTH_LONG,
                ).show()
                // The toast is shown before finish, and Android toasts stay visible after the
                // activity closes.
                activity.finish()
            }
            is AddDriverMessageViewState.MessageAddingFailed -> {
                activity.requireBinding().progressBar.visibility = View.GONE
                with(ThemedAlertDialog.ThemedAlertDialogBuilder(activity)) {
                        setTitleRes(R.string.sorry)
                        setMessageRes(R.string.send_driver_message_failure_message)
                        setNegativeButtonRes(R.string.ok, null)
                        show()
                    }
            }
        }
    }

}

/*
 * Serves two unrelated callbacks chosen by kind, with the target cast to match. Kind 0 takes a
 * chat UI action: a call action rings the driver, a dial action asks first in a dialog, and an
 * alert shows its title and message. Any other kind hands a retrieved active ride to the
 * street-hail fragment's view model.
 */
package com.drabevia.android.taximagic.view.activity

import app.booking.ui.TaxiAction
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.fragments.main.BaseInStreetHailRideFragment
import logging.Logger2

// Kind 0 handles chat UI events for a ChatActivity; any other kind handles an active ride for an BaseInStreetHailRideFragment.
class ChatEventAndRideHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A null action ends the call before anything is logged, and actions other than
                // the three below are only logged.
                val e = arg as TaxiAction? ?: return
                val activity = target as ChatActivity
                Logger2.logd("ChatActivity", "handleUIEvent ${e.javaClass.simpleName}")
                when (e) {
                    is TaxiAction.CallNumber -> activity.callDriver(e.phoneNumber)
                    is TaxiAction.Dial -> {
                        // Connect sits on the negative button and runs the chat dialog action of
                        // kind 0, while cancel only closes.
                        ThemedAlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.driver_callback_title))
                            setMessageHtml(activity.getString(R.string.driver_callback_message, e.phoneNumber))
                            setNegativeButtonRes(R.string.connect, ChatDialogAction(activity, 0))
                            setPositiveButton(activity.getString(R.string.cancel), ChatDialogCloseAction())
                            create()
                            show()
                        }
                    }
                    is TaxiAction.Alert2 -> {
                        // An alert with a null message shows no dialog at all.
                        e.message?.let { message ->
                            ThemedAlertDialog.Builder(activity).apply {
                                setTitle(e.title)
                                setMessageHtml(message)
                                setNegativeButtonRes(R.string.ok, ChatDialogCloseAction())
                                create()
                                show()
                            }
                        }
                    }
                }
            }
            else -> (arg as ActiveRide?)?.let { ride ->
                Logger2.logd("InStreetHailRideFragment", "onActiveRideRetrieved: ${ride.rideStatus?.getRideStatusCode()}")
                // A null ride skips both the log line and this hand-off.
                val fragment = target as BaseInStreetHailRideFragment
                fragment.viewModel.onActiveRideRetrieved(ride)
            }
        }
    }
}

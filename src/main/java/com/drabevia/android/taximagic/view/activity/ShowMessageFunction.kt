/*
 * Acts as a one-argument function bound to a RideHistoryActivity that toasts
 * error_ride_history_loading formatted with the message.
 */
package com.drabevia.android.taximagic.view.activity

import android.widget.Toast
import com.drabevia.android.taximagic.R
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class ShowMessageFunction(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        RideHistoryActivity::class.java,
        "showMessage",
        "showMessage(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Unit> {
    override fun invoke(message: String) {
        // Throws ClassCastException if the constructor's receiver is not a RideHistoryActivity.
        val activity = receiver as RideHistoryActivity
        Toast.makeText(
            activity,
            activity.getString(R.string.error_ride_history_loading, message),
            Toast.LENGTH_SHORT
        ).show()
    }
}

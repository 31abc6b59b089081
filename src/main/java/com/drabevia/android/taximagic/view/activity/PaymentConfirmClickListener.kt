/*
 * On click, asks for confirmation and submits the payment only when OK, placed on the negative
 * button, is chosen; cancel has no action.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog

class PaymentConfirmClickListener(private val activity: PaymentInRideActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The amount is the text currently on screen, not a recomputed value, so the dialog shows
        // whatever that view last held.
        val confirmationMessage = String.format(
            activity.getString(R.string.payment_confirmation_message),
            activity.requireBinding().totalAmountTextview.text
        )
        ThemedAlertDialog.Builder(activity).apply {
            setTitleRes(R.string.payment_confirmation)
            setMessageHtml(confirmationMessage)
            setNegativeButtonRes(R.string.ok) {
                activity.submitPayment()
            }
            setPositiveButtonRes(R.string.cancel, null)
            show()
        }
    }
}

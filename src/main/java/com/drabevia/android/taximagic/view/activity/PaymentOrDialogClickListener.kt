/*
 * Shares one click handler between two targets, picked by kind. Kind 0 finishes the
 * PaymentInRideActivity only while its fare field has focus, and otherwise the click does nothing.
 * Any other kind calls c(null) on the v_2 target and then finishes its activity.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityPaymentBinding
import yc.v_2

// kind 0 targets the in-ride payment screen, any other kind the dialog
internal class PaymentOrDialogClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as PaymentInRideActivity
                if ((activity.requireBinding() as ActivityPaymentBinding).fareEditText.hasFocus()) {
                    activity.finish()
                }
            }
            else -> {
                val dialog = target as v_2
                dialog.c(null)
                // When the target is not attached to an activity, activity is null and nothing is
                // finished.
                dialog.activity?.finish()
            }
        }
    }

}

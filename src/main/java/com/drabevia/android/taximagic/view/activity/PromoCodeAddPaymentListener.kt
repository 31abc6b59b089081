/*
 * After the dialog closes, retargets the activity's own intent at the add-payment screen, so its
 * extras go along, and starts it.
 */
package com.drabevia.android.taximagic.view.activity

import dialog.DialogDismissCallback

class PromoCodeAddPaymentListener(private val activity: PromoCodeActivity) : DialogDismissCallback {
    override fun onDismiss() {
        val intent = activity.intent.setClass(activity, AddPaymentMethodActivity::class.java)
        activity.startActivity(intent)
    }
}

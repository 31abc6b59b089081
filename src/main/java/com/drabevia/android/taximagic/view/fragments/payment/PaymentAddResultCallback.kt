/*
 * Rebuilds the payment list when the add-payment screen returns RESULT_OK, so a newly added method
 * appears. A cancelled result changes nothing.
 */
package com.drabevia.android.taximagic.view.fragments.payment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class PaymentAddResultCallback(private val fragment: PaymentsListFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // This is -1 when the extra is missing and null when the result carries no intent.
            val id = result.data?.getIntExtra("payment_method_id", -1)

            fragment.confirmSelection()
        }
    }
}

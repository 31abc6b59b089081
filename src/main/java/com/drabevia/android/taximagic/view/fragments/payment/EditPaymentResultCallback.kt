/*
 * Rebuilds the payment list after the edit screen returns RESULT_OK. Any other result, such as a
 * cancelled edit, leaves the list as it was.
 */
package com.drabevia.android.taximagic.view.fragments.payment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class EditPaymentResultCallback(private val fragment: EditPaymentsListFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.confirmSelection()
        }
    }
}

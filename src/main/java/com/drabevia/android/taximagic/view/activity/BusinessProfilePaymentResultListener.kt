/*
 * Receives the result of an activity launched from the business profile screen and refreshes its
 * payment method label, whatever the result code.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class BusinessProfilePaymentResultListener(
    private val activity: BusinessProfileActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        activity.updatePaymentMethodLabel()
    }
}

/*
 * Handles the add-payment activity result by logging its result code and then notifying the main
 * view model, whatever that code is.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import logging.Logger2

class PaymentResultListener(private val mainActivity : MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        Logger2.i("MainActivity", "addPaymentActivityLauncher resultCode: ${activityResult.resultCode}")
        mainActivity.mainViewModel.onAddPaymentResult()
    }
}

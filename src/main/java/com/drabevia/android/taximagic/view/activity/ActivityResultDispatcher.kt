/*
 * Routes an activity result to one of two hosts picked by kind. Kind 0 passes a result code of 1
 * on to the add-payment screen's own caller and closes that screen. Any other kind, on RESULT_OK,
 * shows a progress dialog on the ride fragment and asks its view model for the rapid meter error.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment

// Kind 0 serves an AddPaymentMethodActivity; any other kind serves an ActiveRideFragment.
class ActivityResultDispatcher(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                if (result.resultCode == 1) {
                    val data: Intent? = result.data
                    // The target must match the kind, or this cast throws.
                    val activity = target as AddPaymentMethodActivity
                    activity.setResult(-1, data)
                    activity.finish()
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val fragment = target as ActiveRideFragment
                    fragment.showProgressDialog(null)
                    fragment.viewModel.showRapidMeterError()
                }
            }
        }
    }
}

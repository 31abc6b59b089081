/*
 * Passes the ride time picked on another screen to the view model, ignoring any result other than
 * RESULT_OK.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import androidx.activity.result.ActivityResult

class RideTimePickerResultHandler(
    private val activity: AdvancedBookingDetailsActivity,
) : androidx.activity.result.ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // A result without data does nothing.
        result.data?.apply {
            val timeInSeconds = getLongExtra("extra_picked_seconds", 0L)
            val isRideNow = getBooleanExtra("extra_ride_now", false)
            // A "ride now" pick adds 60 seconds, so 1000 becomes 1060, while a scheduled time of
            // 1000 stays 1000.
            val rideTimeInSeconds = if (isRideNow) timeInSeconds + 60 else timeInSeconds
            activity.viewModel.onRideTimePicked(rideTimeInSeconds, isRideNow)
        }
    }
}

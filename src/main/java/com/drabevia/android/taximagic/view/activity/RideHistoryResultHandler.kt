/*
 * When a launched screen returns result code 6, logs the cancelled ride's id and refreshes the
 * ride list; other codes are ignored.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import logging.Logger2

class RideHistoryResultHandler(
    private val activity: RideHistoryActivity,
) : androidx.activity.result.ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == 6) {
            val data = result.data
            // Missing data or a missing extra logs id 0.
            val rideId = data?.getIntExtra("rideId", 0) ?: 0
            Logger2.info("RideHistoryActivity", "Cancelled ride with id: $rideId")
            activity.ridesAdapter.refresh()
        }
    }
}

/*
 * Reuses a ride's pickup and dropoff for a new booking. If both points pass validation, it presets
 * them in the booking repository behind a progress dialog. It then either finishes with a custom
 * result when launched from a deep link, or opens the main screen with launch_coam set.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.common.util.CommonUtils

class RideRouteCoroutine(
    private val summary: RideSummary,
    private val activity: RideHistoryActivity,
) {
    suspend operator fun invoke() {
        // Missing coordinates fall back to 0.0 and are left to isValidLatLng to judge.
        val latitude = summary.pickupLatitude ?: 0.0
        val longitude = summary.pickupLongitude ?: 0.0
        val source = LatLng(latitude, longitude)

        val end = LatLng(summary.dropoffLatitude ?: 0.0, summary.dropoffLongitude ?: 0.0)

        if (CommonUtils.isValidLatLng(source) && CommonUtils.isValidLatLng(end)) {
            activity.showProgressDialog(null)

            AppDependencies.bookingRepository
                .preSetBookingData(
                    source,
                    end,
                    null
                )

            activity.dismissProgressDialog()

            if (activity.intent.getBooleanExtra("from_deeplink", false)) {
                // RESULT_FIRST_USER is 1, so the caller receives result code 8.
                activity.setResult(Activity.RESULT_FIRST_USER + 7)
                activity.finish()
            } else {
                val intent = MainActivity.createBaseIntent(activity)
                    .putExtra("launch_coam", true)

                activity.startActivity(intent)
            }
        }
    }
}

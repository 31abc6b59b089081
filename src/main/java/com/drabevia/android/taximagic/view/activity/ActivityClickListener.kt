/*
 * Handles two kinds of tap, chosen by action. Action 0 opens street hail unless a geofence check
 * and a preference block it. Any other value records a QR-code tap and opens the referral screen.
 * The only state is the constructor arguments, and the host is cast only inside onClick.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.data.logic.NycGeofence
import com.drabevia.android.taximagic.AppDependencies

/**
 * action 0 requires a CoamActivity host; every other value requires a HomeActivity. A mismatch
 * throws on cast.
 */
class ActivityClickListener (val host: Any, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val coam = host as CoamActivity
                // Each step of the camera center is nullable; if it is null, the geofence check is
                // skipped and the tap goes straight on to street hail.
                val mapsCenterPoint = coam.mapboxMap?.cameraState?.center
                if (mapsCenterPoint != null) {
                    val currentLatLng = LatLng(mapsCenterPoint.latitude(), mapsCenterPoint.longitude())
                    val isNearNyc = NycGeofence.isNearNyc(currentLatLng)
                    // Blocking needs both conditions: being near NYC and the flag stored as false.
                    // A missing flag defaults to true, so booking is allowed.
                    if (isNearNyc && !AppDependencies.prefs.getBoolean("nyc_streethail_enabled", true)) {
                        val blockBookingDialogCopy = AppDependencies.prefs.getString(
                            "nyc_streethail_message",
                            ""
                        )!!
                        coam.showBlockBookingDialog(blockBookingDialogCopy)
                        // Returning here skips both the metric and the navigation, so a blocked
                        // tap is never counted as a street-hail tap.
                        return
                    }
                }
                coam.metricsRecorder.onCoamStreetHailTapped()
                coam.startActivity(Intent(coam, StreetHailActivity::class.java))
            }
            else -> {
                val hfg = host as HomeActivity
                hfg.metricsRecorder.onQrCodeTapped()
                hfg.startActivity(Intent(hfg, ReferralActivity::class.java))
            }
        }
    }

}

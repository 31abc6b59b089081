/*
 * Waits for a location from the owner's location manager and reports it to the metrics recorder; a
 * null location is ignored.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.location.Location
import com.drabevia.android.taximagic.TaxiMagicApplication

class FetchLocationCoroutine(private val owner: MainViewModel) {
    suspend fun run() {
        owner.locationManager.awaitLocation()?.let { location: Location ->
            owner.metricsRecorder.onLocationUpdated(TaxiMagicApplication.application, location)
        }
    }
}

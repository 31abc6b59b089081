/*
 * Starts streaming device locations as soon as the service is created. Each new fix is forwarded
 * to the server, tagged with the current booking's ride id. Collection runs in lifecycleScope, so
 * it stops when the service is destroyed. The collector compares each fix with the last one sent
 * and skips it when latitude and longitude both match exactly.
 */
package com.drabevia.android.taximagic.service

import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.IBinder

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import com.drabevia.android.taximagic.AppDependencies

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Reports location updates from the location manager to the server,
 * which looks up nearby cars for that location.
 */
class LocationReportingService : LifecycleService() {
    /**
     * Holds the service so it can read and update lastSendLocation between emissions.
     */
    class LocationUpdateCollector(private val service: LocationReportingService) :
        FlowCollector<Location?> {
        override suspend fun emit(value: Location?) {
            value?.let { location ->
                service.lastSendLocation?.let {
                    // For example, two fixes at 12.5, 77.6 in a row produce only one upload. A fix
                    // at 12.5, 77.6001 is sent.
                    if (it.latitude == location.latitude && it.longitude == location.longitude) return
                }

                CoroutineScope(Dispatchers.Default).launch {
                    service.networkApi.sendUserGpsLocation(
                        location.latitude,
                        location.longitude,
                        AppDependencies.bookingRepository.rideId
                    )
                }

                // Recorded as soon as the send is launched, not after it completes. A failed
                // upload is therefore not retried for the same coordinates.
                service.lastSendLocation = location
            }
        }
    }

    /**
     * Has no members, so bound clients receive only a handle and no reference to the service.
     */
    inner class LocalBinder : Binder()

    private val networkApi = AppDependencies.networkApi
    private val locationManager = AppDependencies.locationManager
    private val localBinder: IBinder = LocalBinder()
    private var lastSendLocation: Location? = null

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return localBinder
    }

    override fun onCreate() {
        super.onCreate()
        // Displacement mode is enabled before collection starts, so the first emissions already
        // use that mode.
        locationManager.enableDisplacementMode()
        lifecycleScope.launch {
            val locationUpdateCollector =
                LocationUpdateCollector(this@LocationReportingService)
            locationManager.locationFlow.collect(locationUpdateCollector)
        }
    }
}

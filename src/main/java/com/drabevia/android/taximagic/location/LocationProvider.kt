package com.drabevia.android.taximagic.location

import android.location.Location
import com.drabevia.android.taximagic.data.logic.ServiceTypesRepositoryOrLocationManagerSupplier

/**
 * Static access for the screens to the app's one location manager (the same one
 * TaxiMagicBaseFragmentActivity.locationManager reads).
 */
object LocationProvider {

    private val locationManager: CurbLocationManager by lazy { ServiceTypesRepositoryOrLocationManagerSupplier(1).invoke() as CurbLocationManager }

    /** Starts (or restarts) location updates; the first fix comes from the last known location. */
    fun requestLocation() = locationManager.startLocationUpdates()

    /** The newest location the manager has, or null before the first fix. */
    fun lastLocation(): Location? = locationManager.getCurrentLocation()

    fun getLastLocation(): Location? = lastLocation()
}

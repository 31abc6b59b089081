/*
 * Tracks the device position through the fused location client and publishes it in locationFlow.
 * Construction calls startLocationUpdates, which, given permission and only once, reads the last
 * known location and then subscribes to continuous updates on the main looper. The callback drops
 * fixes that CommonUtils.isWithinRange puts near the cached one; otherwise it clears
 * lastKnownCurbLocation, records detectTime and publishes the fix. getCurrentLocation and
 * getLatLng read the flow. enableDisplacementMode changes the request only if called before the
 * request is first built.
 */
package com.drabevia.android.taximagic.location

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.util.LocationPermissions
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2

class CurbLocationManager {

    companion object {
        private const val TAG = "CurbLocationManager"
        /**
         * Seconds between displacement-mode updates: 10000 ms interval, 5000 ms fastest, 20000 ms
         * maximum batching delay.
         */
        private const val DEFAULT_USER_GPS_LOCATION_RATE = 10

        /**
         * Displacement mode delivers no fix until the device has moved this many meters.
         */
        private const val DISTANCE_FOR_SLEEP_UPDATE_METERS = 300f
        /**
         * Milliseconds between normal-mode updates: 2500 ms fastest, 10000 ms maximum batching
         * delay.
         */
        private const val UPDATE_INTERVAL = 5000
    }

    /**
     * Created on first use, which happens only after the permission check in startLocationUpdates
     * passes.
     */
    private val locationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(TaxiMagicApplication.application)
    }

    /**
     * Cleared whenever the callback publishes a fix; the last-location step keeps it only if it
     * lies within range of that fix.
     */
    var lastKnownCurbLocation: CurbLocation? = null

    /**
     * Holds the latest accepted fix, null until one arrives; getCurrentLocation filters it through
     * CommonUtils.isValidLocation.
     */
    val locationFlow = MutableStateFlow<Location?>(null)

    private var startedAt: Long = 0

    /**
     * Milliseconds from the latest update request to the latest published callback fix, e.g. a fix
     * 1200 ms after startedAt gives 1200.
     */
    var detectTime: Long = 0

    private var isActive: Boolean = true
    /**
     * Set before the asynchronous lookup, so repeat calls do not register a second callback.
     */
    private var isInitialized: Boolean = false

    private var locationRequest: LocationRequest? = null
    private var isDisplacementMode = false

    init {
        startLocationUpdates()
    }

    /**
     * The first request built is cached, so later changes to isDisplacementMode do not rebuild it.
     */
    fun getLocationRequest(): LocationRequest? {
        if (locationRequest == null) {
            locationRequest = when (isDisplacementMode) {
                false -> LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL.toLong())
                    .setWaitForAccurateLocation(false)
                    .setMinUpdateIntervalMillis(UPDATE_INTERVAL / 2L)
                    .setMaxUpdateDelayMillis(UPDATE_INTERVAL * 2L)
                    .build()

                true -> LocationRequest.Builder(
                    LocationRequest.PRIORITY_HIGH_ACCURACY,
                    DEFAULT_USER_GPS_LOCATION_RATE * 1000L
                )
                    .setWaitForAccurateLocation(false)
                    .setMinUpdateIntervalMillis(DEFAULT_USER_GPS_LOCATION_RATE * 1000L / 2L)
                    .setMaxUpdateDelayMillis(DEFAULT_USER_GPS_LOCATION_RATE * 1000L * 2L)
                    .setMinUpdateDistanceMeters(DISTANCE_FOR_SLEEP_UPDATE_METERS)
                    .build()
            }
        }
        return locationRequest
    }

    fun startLocationUpdates() {
        // Without permission isInitialized stays false, so a later call after permission is
        // granted can still start updates.
        if (!LocationPermissions.hasLocationPermission(TaxiMagicApplication.application)) {
            Logger2.w(TAG, "Location updates won't be started due to denied location permission")
            return
        }
        if (isInitialized) {
            return
        }
        isInitialized = true
        Logger2.i(TAG, "Location request started")
        // The listener runs whether the lookup succeeds or fails, so continuous updates start
        // either way.
        locationClient.lastLocation.addOnCompleteListener {
            handleLastLocationTask(it)
        }
    }

    private fun handleLastLocationTask(task: Task<Location>) {
        // task.result is read only after success, because reading the result of a failed task
        // throws.
        if (task.isSuccessful && CommonUtils.isValidLocation(task.result)) {
            Logger2.i(TAG, "onComplete, last location: " + task.result)
            val location = task.result
            if (location != null) {
                // Keeps lastKnownCurbLocation only when it lies within range of the fresh fix;
                // otherwise it is set to null.
                if (lastKnownCurbLocation != null) {
                    if (!CommonUtils.isWithinRange(lastKnownCurbLocation!!.latitude, lastKnownCurbLocation!!.longitude, location.latitude, location.longitude)) {
                        lastKnownCurbLocation = null
                    }
                } else lastKnownCurbLocation = null
            } else lastKnownCurbLocation = null
            locationFlow.value = location
        }
        if (isActive) {
            startedAt = System.currentTimeMillis()
            // Callbacks arrive on the main looper, so locationFlow is written from the main
            // thread.
            val locationRequestLocal: LocationRequest = getLocationRequest() ?: return
            locationClient.requestLocationUpdates(locationRequestLocal, locationCallback, Looper.getMainLooper())
        }
    }

    fun enableDisplacementMode() {
        isDisplacementMode = true
    }

    /**
     * Declared after init but used only from the last-location listener, not by construction
     * itself.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {

        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { location ->
                when (locationFlow.value) {
                    // With no cached fix, the first result is always published.
                    null -> {
                    }

                    else -> {
                        val cachedLocation = locationFlow.value

                        cachedLocation?.latitude?.let { cachedLat ->
                            cachedLocation.longitude?.let { cachedLon ->
                                if (CommonUtils.isWithinRange(cachedLat, cachedLon, location.latitude, location.longitude)) {
                                    // Returns from onLocationResult itself, so a nearby fix leaves
                                    // the flow, lastKnownCurbLocation and detectTime unchanged.
                                    return
                                }
                            }
                        }
                    }
                }

                lastKnownCurbLocation = null
                // Measured from the latest requestLocationUpdates call, not from construction.
                detectTime = System.currentTimeMillis() - startedAt
                locationFlow.value = location
                Logger2.i(TAG, "onLocationResult: $location")
            }
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            Logger2.i(TAG, "onLocationAvailability: $availability")
        }
    }

    @Suppress("ReturnCount")
    fun getCurrentLocation(): Location? {
        // Returns null when isValidLocation rejects the cached value.
        with(locationFlow.value) {
            if (!CommonUtils.isValidLocation(this)) {
                return null
            }
            return this
        }
    }

    /**
     * Applies the same filtering as getCurrentLocation, then converts the fix to a map coordinate.
     */
    fun getLatLng(): LatLng? {
        val location = getCurrentLocation()
        if (location != null) {
            return LatLng(location.latitude, location.longitude)
        }
        return null
    }

    /**
     * Suspends until LocationAwaiter resumes the continuation; its work runs in a new IO scope not
     * tied to the caller, and cancelling the caller does not end the wait.
     */
    @Suppress("TooGenericExceptionCaught")
    @SuppressLint("MissingPermission")
    suspend fun awaitLocation() = suspendCoroutine<Location?> { continuation ->
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch(block = LocationAwaiter(this@CurbLocationManager, continuation))
    }
}

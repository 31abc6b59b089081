/*
 * Supplies the search SDK with the device position by serving a cached point that is refreshed in
 * the background. When permission is granted, construction asks for the last known location.
 * LastLocationCallback stores that fix or starts live updates, and LocationUpdateObserver stores
 * the first update and then stops them. getLocation answers at once from the cache and restarts
 * updates once the cache is stale. A one-second coroutine limits each update session.
 */
package location2

import android.annotation.SuppressLint
import android.app.Application
import com.mapbox.common.Cancelable
import com.mapbox.common.CommonSdkLog
import com.mapbox.common.location.LocationObserver
import com.mapbox.geojson.Point
import com.mapbox.search.internal.bindgen.LonLatBBox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.TimeProvider

@SuppressLint("MissingPermission")
internal class SearchLocationProvider(
    private val application: Application,
    private val locationProvider: com.mapbox.common.location.LocationProvider?,
) : com.mapbox.search.internal.bindgen.LocationProvider {

    /**
     * The callback and the observer also read this to stamp each location they store.
     */
    val timeProvider = TimeProvider()
    private val permissionChecker = LocationPermissionChecker(application)

    /**
     * The timestamp starts at 0, so the first permitted getLocation sees an age far above 30
     * seconds and starts updates, unless a session is already running.
     */
    @Volatile
    var lastLocation = LocationInfo(point = null, timestamp = 0L)
    private val locationObserver: LocationObserver = LocationUpdateObserver(this)
    private var locationJob: Job? = null

    private var pendingRequest: Cancelable? = null

    init {
        if (permissionChecker(application)) {
            pendingRequest = locationProvider?.getLastLocation(LastLocationCallback(this))
        } else {
            CommonSdkLog.logi(null, "Location permission is not granted")
        }
    }

    fun startLocationUpdates() {
        locationProvider?.addLocationObserver(locationObserver)
        // Cancelling the old timer first keeps a single timeout per session, so a repeat call
        // restarts the one-second window.
        locationJob?.cancel()
        locationJob = CoroutineScope(Dispatchers.Main).launch {
            delay(1000L /* ms */)
            stopLocationUpdates()
        }
    }

    fun stopLocationUpdates() {
        locationProvider?.removeLocationObserver(locationObserver)
        // This also drops a last-location request still pending from the constructor.
        pendingRequest?.cancel()
        pendingRequest = null
        locationJob?.cancel()
        locationJob = null
    }

    override fun getLocation(): Point? {
        if (!permissionChecker(application)) return null

        // Launch location update (if not launched)
        if (locationJob == null) {
            // For example, a fix stored at 10,000 ms read at 45,000 ms is 35,000 ms old, which is
            // at least 30,000, so updates start. Read at 35,000 ms, its age of 25,000 ms keeps the
            // cache.
            val timeFromLastUpdate = timeProvider.currentTimeMillis() - lastLocation.timestamp
            if (timeFromLastUpdate >= 30 * 1000L /* 30 sec */) {
                startLocationUpdates()
            }
        }
        return lastLocation.point
    }

    override fun getViewport(): LonLatBBox {
        throw NotImplementedError()
    }

    class LocationInfo(
        val point: Point?,
        val timestamp: Long,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocationInfo) return false
            if (point != other.point) return false
            return timestamp == other.timestamp
        }

        override fun hashCode(): Int {
            var result = point?.hashCode() ?: 0
            result = 31 * result + timestamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "LocationInfo(point=$point, timestamp=$timestamp)"
        }
    }
}

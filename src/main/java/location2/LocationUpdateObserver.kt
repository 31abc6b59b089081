/*
 * Takes the first location from a batch of live updates, stores it on the owner with the receipt
 * time, then ends the update session.
 */
package location2

import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationObserver
import com.mapbox.geojson.Point

internal class LocationUpdateObserver(private val owner: SearchLocationProvider) : LocationObserver {
    override fun onLocationUpdateReceived(locations: MutableList<Location>) {
        locations.firstOrNull()?.let { location ->
            owner.lastLocation = SearchLocationProvider.LocationInfo(
                point = Point.fromLngLat(location.longitude, location.latitude),
                timestamp = owner.timeProvider.currentTimeMillis()
            )
        }
        // This runs even when the batch is empty, so any single delivery ends the session.
        owner.stopLocationUpdates()
    }
}

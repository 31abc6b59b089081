/*
 * Handles the reply to the owner's last-known-location request by storing the fix on the owner or,
 * when there is none, starting live updates.
 */
package location2

import com.mapbox.common.location.GetLocationCallback
import com.mapbox.common.location.Location
import com.mapbox.geojson.Point

internal class LastLocationCallback(private val owner: SearchLocationProvider) : GetLocationCallback {
    override fun run(location: Location?) {
        if (location == null) {
            owner.startLocationUpdates()
        } else {
            // The fix is stamped with the time it is received, not the fix's own time.
            owner.lastLocation = SearchLocationProvider.LocationInfo(
                point = Point.fromLngLat(location.longitude, location.latitude),
                timestamp = owner.timeProvider.currentTimeMillis()
            )
        }
    }
}

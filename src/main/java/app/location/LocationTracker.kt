/*
 * Launches three independent collectors in the given scope that turn location updates into points,
 * bearings and accuracy radii. Each value goes to whichever consumer is current when it is
 * emitted.
 */
package app.location

import com.mapbox.geojson.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import com.mapbox.maps.plugin.PuckBearing

// Forwards location, bearing and accuracy updates to the current consumer.
internal class LocationTracker(
    private val scope: CoroutineScope,
    private val owner: LocationComponent,
    private val listener: OfferList,
) {
    fun start() {
        val locations = owner.f
        scope.launch {
            // Altitude becomes the third coordinate only when the location has one; otherwise a
            // two-dimensional point is built.
            locations.map { value ->
                value.altitude?.let {
                    Point.fromLngLat(value.longitude, value.latitude, it) ?: Point.fromLngLat(value.longitude, value.latitude)
                } ?: Point.fromLngLat(value.longitude, value.latitude)
            }.collect {
                // The consumer is read again on every emission, so a replaced consumer takes
                // effect at once, and a null one silently drops the value.
                listener.c?.onPoints(it)
            }
        }
        scope.launch {
            // flatMapLatest cancels the previous bearing source whenever the mode changes, so only
            // one source feeds onBearing at a time; a null mode emits nothing.
            owner.d.flatMapLatest {
                when (it) {
                    null -> emptyFlow()
                    PuckBearing.HEADING -> owner.e
                    // Course mode reuses each location's own bearing and skips locations that have
                    // none.
                    PuckBearing.COURSE -> locations.mapNotNull { it.bearing }
                }
            }
                .collect {
                    listener.c?.onBearing(it)
                }
        }
        scope.launch {
            locations.collect {
                // Locations without a horizontal accuracy send no radius update.
                it.horizontalAccuracy?.also {
                    listener.c?.onRadius(it)
                }
            }
        }
    }
}

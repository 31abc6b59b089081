/*
 * Immutable map state for an active ride: nullable pickup and dropoff markers, optional route
 * points and a recenter flag that defaults to false.
 */
package app.booking.ui

import com.google.android.gms.maps.model.LatLng

data class ActiveRideMapInfo(
    val pickupMarkerLatLng: LatLng?,
    val dropoffMarkerLatLng: LatLng?,
    val routePoints : List<LatLng>? = null,
    val forceRecenter : Boolean = false
)

/*
 * Tests whether a point lies within 31 km of a fixed center by spherical distance; a null location
 * always counts as outside.
 */
package com.drabevia.android.taximagic.data.logic

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

object NycGeofence {

    // In meters
    private const val MAX_DISTANCE_FROM_CENTER = 31000.0
    private val NYC_CENTER = LatLng(40.650672, -73.952649)

    fun isNearNyc(location: LatLng?): Boolean {
        return location?.let { SphericalUtil.computeDistanceBetween(NYC_CENTER, it) <= MAX_DISTANCE_FROM_CENTER } ?: false
    }
}

/*
 * Suspends while the booking repository reverse-geocodes the given coordinates as the pickup; a
 * null location throws at the !! assertion.
 */
package com.drabevia.android.taximagic.view.activity

import com.google.android.gms.maps.model.LatLng

internal suspend fun CoamActivity.saveLastLocation(location: LatLng?) {
    bookingRepository.reverseGeocodePickup(LatLng(location!!.latitude, location.longitude))
}

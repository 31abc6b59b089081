/*
 * Waits for a device location and, if the user has pickup at current location enabled, sets the
 * booking pickup to those coordinates.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.google.android.gms.maps.model.LatLng

class SendLocationUpdate(private val viewModel: MainViewModel) {

    suspend fun run() {
        // Suspends until the location manager provides a location.
        val lastLocation = viewModel.locationManager.awaitLocation()

        if (viewModel.userDataRepository.isPickupAtCurrentLocationEnabled()) {
            viewModel.bookingRepository.setPickupAtCurrentLocation(
                LatLng(lastLocation.latitude, lastLocation.longitude),
                null
            )
        }
    }
}

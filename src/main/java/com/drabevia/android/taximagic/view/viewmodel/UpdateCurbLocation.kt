/*
 * Sets the booking pickup from a coordinate, notifies the caller, then reloads service types for
 * the resulting pickup. All steps run in order within one suspend call.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.data.model.network.CurbLocation

class UpdateCurbLocation(
    private val mainViewModel: MainViewModel,
    private val location: LatLng,
    private val onGeocodingStarted: (() -> Unit)?,
    private val onUpdated: (() -> Unit)?
) {

    suspend fun updateCurbLocation() {
        // The repository decides when onGeocodingStarted fires; either callback may be null.
        mainViewModel.bookingRepository.setPickupAtCurrentLocation(location, onGeocodingStarted)
        // Runs after the pickup is set but before service types start loading.
        onUpdated?.invoke()
        val pickupLocation = mainViewModel.bookingRepository.pickupLocation

        // Without a resolved pickup location, fall back to one built from the raw coordinates.
        val curbLocation = pickupLocation ?: CurbLocation(
            latitude = location.latitude,
            longitude = location.longitude,
        )
        // Service types are loaded for the resolved or fallback pickup.
        mainViewModel.serviceTypesRepository.loadServiceTypes(
            pickup = curbLocation,
        )
    }
}

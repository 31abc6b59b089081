/*
 * Reverse-geocodes the map center to confirm a pickup. On success it records a metric, stores the
 * address as the booking pickup and posts a success state. Otherwise it stores a location holding
 * only the center coordinates and posts a failure state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.usecase.impl.ReverseGeocodeUseCase
import com.drabevia.android.taximagic.view.state.ConfirmPickupViewState

internal suspend fun reverseGeocodeLambda(
    center: LatLng,
    viewModel: ConfirmPickupViewModel
) {
    val reverseGeocodeUseCase = ReverseGeocodeUseCase(
        lat = center.latitude,
        lon = center.longitude
    )
    val result = reverseGeocodeUseCase.reverseGeocode()
    val pickupLocation = result.data
    if (pickupLocation != null) {
        viewModel.metricsRecorder.trackPickupGeocoded()
        // The pickup is stored before the state is posted, so an observer reading the repository
        // on success sees the new address.
        viewModel.bookingRepository.pickupLocation = pickupLocation
        viewModel.stateLiveData.value = ConfirmPickupViewState.ReverseGeocodeSuccess(pickupLocation)
    } else {
        // The booking still keeps the chosen coordinates without an address, and the other
        // CurbLocation fields keep their defaults.
        viewModel.bookingRepository.pickupLocation =
            CurbLocation().apply {
                latitude = center.latitude
                longitude = center.longitude
            }
        viewModel.stateLiveData.value = ConfirmPickupViewState.ReverseGeocodeFailed()
    }
}

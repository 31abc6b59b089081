/*
 * Reverse geocodes a map center point through ReverseGeocodeUseCase. When an address comes back,
 * it is stored on the view model as the last map address, a SelectedMapAddressCheckSuccess state
 * is posted and a pin-set metric is recorded. A missing address is only logged, and the state is
 * left unchanged.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.usecase.impl.ReverseGeocodeUseCase
import com.drabevia.android.taximagic.view.state.AddressSearchState
import logging.Logger2

class ReverseGeocodeCoroutine(
    private val center: LatLng,
    private val viewModel: AddressSearchViewModel
) {
    suspend operator fun invoke() {
        val useCase = ReverseGeocodeUseCase(center.latitude, center.longitude)
        val result = useCase.reverseGeocode()

        val curbLocation = result.data
        if (curbLocation != null) {
            Logger2.debug("AddressSearchViewModel", "reverseGeocode location on map $curbLocation")
            viewModel.lastAddressOnMap = curbLocation
            viewModel.stateLiveData.value = AddressSearchState.SelectedMapAddressCheckSuccess(curbLocation)
            viewModel.metricsRecorder.onSetPinLocation()

            // Returning here means the failure log below runs only for null results.
            return
        }

        Logger2.debug("AddressSearchViewModel", "Failed to reverse geocode location on map: ${result.message}")
    }
}

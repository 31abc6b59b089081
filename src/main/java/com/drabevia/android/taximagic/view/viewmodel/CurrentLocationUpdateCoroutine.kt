/*
 * Reverse-geocodes a device location, posts the found address to the address-search view model,
 * and refreshes its main content when that screen is showing.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.location.Location
import com.drabevia.android.taximagic.usecase.impl.ReverseGeocodeUseCase
import com.drabevia.android.taximagic.view.state.AddressSearchState
import logging.Logger2

class CurrentLocationUpdateCoroutine(private val location: Location, private val owner: AddressSearchViewModel) {
    suspend fun run() {
        val result = ReverseGeocodeUseCase(location.latitude, location.longitude).reverseGeocode()
        result.data?.let {
            Logger2.d("AddressSearchViewModel", "currentLocationUpdated: $it")
            owner.locationProvider.postValue(it)
        }
        // The refresh runs even when geocoding returned no data, but only while the main content
        // state is shown.
        if (owner.stateLiveData.value is AddressSearchState.ShowMainContent) {
            owner.updateMainContent()
        }
    }
}

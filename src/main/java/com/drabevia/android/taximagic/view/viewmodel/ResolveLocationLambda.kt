/*
 * Reverse-geocodes a selected curb location's coordinates and copies the original airport code
 * onto the resolved address. It then commits that address to the address search view model with
 * the given location type; when no address comes back it posts an incorrect-address state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.usecase.impl.ReverseGeocodeUseCase
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem
import com.drabevia.android.taximagic.view.state.AddressSearchState

internal suspend fun resolveLocationLambda(
    loc: CurbLocation,
    viewModel: AddressSearchViewModel,
    locationType: CurbLocationItem.LocationType?
) {
    val reverseGeocodeUseCase = ReverseGeocodeUseCase(
        lat = loc.latitude,
        lon = loc.longitude
    )
    val result = reverseGeocodeUseCase.reverseGeocode()
    val resolvedLocation = result.data
    // Failure is decided only by null data, not by the kind of result.
    if (resolvedLocation != null) {
        // keep the airport code of the originally selected location
        resolvedLocation.iataCode = loc.iataCode
        // The location type may be null and is passed through unchanged.
        viewModel.commitLocation(resolvedLocation, locationType)
    } else {
        viewModel.stateLiveData.value = AddressSearchState.IncorrectAddressSelected()
    }
}

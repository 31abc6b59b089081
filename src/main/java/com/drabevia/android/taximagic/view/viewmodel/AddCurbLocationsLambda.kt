/*
 * Fetches recent locations near the given point, appends each as a RECENT item to the view model's
 * list and then refreshes the main content.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem

internal suspend fun addCurbLocationsLambda(
    viewModel: AddressSearchViewModel,
    location: LatLng
) {
    val result = viewModel.addressSearchRepository.fetchRecentLocations(location)
    // Null data adds nothing, but the content is still refreshed.
    result.data?.forEach {
        viewModel.recentLocationItems.add(CurbLocationItem(it, CurbLocationItem.LocationType.RECENT))
    }
    viewModel.updateMainContent()
}

/*
 * Fetches the airports near the pickup point and swaps them into the address search view model's
 * airport list. It then asks that view model to refresh its main content.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem
import kotlin.jvm.internal.Ref

class NearbyAirportsLoader(
    private val viewModel: AddressSearchViewModel,
    private val pickupLatLng: Ref.ObjectRef<LatLng>,
) {
    suspend fun load() {
        // The ref must already hold a location, or the non-null assertion throws. If the fetch
        // returns no data, the old list is kept, but updateMainContent still runs because the last
        // also is not behind the safe call.
        viewModel.addressSearchRepository.fetchNearbyAirports(pickupLatLng.element!!).data?.also { airports ->
            viewModel.airportItems.apply {
                // The list is cleared first, so the new items replace the old ones rather than
                // being added to them.
                clear()
                addAll(airports.map { CurbLocationItem(CurbLocation(it), CurbLocationItem.LocationType.AIRPORT) })
            }
        }.also { viewModel.updateMainContent() }
    }
}

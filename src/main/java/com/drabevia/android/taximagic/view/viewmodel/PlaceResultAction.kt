/*
 * Callback for a place autocomplete result: it turns the result into a curb location and hands it,
 * with the item's location type, to the view model to resolve and select.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.mapbox.bindgen.Expected
import com.mapbox.search.autocomplete.PlaceAutocompleteResult
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem

class PlaceResultAction(val viewModel: AddressSearchViewModel, val adapter: CurbLocationItem) : Expected.Action<PlaceAutocompleteResult> {
    override fun run(result: PlaceAutocompleteResult) {
        result.let {
            val location = CurbLocation(it)
            val locationType = adapter.locationType
            viewModel.resolveAndSelect(location, locationType)
        }
    }
}

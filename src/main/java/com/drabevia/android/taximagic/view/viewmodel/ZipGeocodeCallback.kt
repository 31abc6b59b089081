/*
 * Turns a zip-code geocoding result into an AddressFromZipGeocoded state on the add-card view
 * model.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.mapbox.search.ResponseInfo
import com.mapbox.search.result.SearchSuggestion
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.view.state.AddCreditCardViewState
import logging.Logger2
import java.util.ArrayList

class ZipGeocodeCallback(
    private val zipCode: String,
    private val viewModel: AddCreditCardViewModel
) {
    fun onZipGeocodingResult(
        suggestions: ArrayList<SearchSuggestion>,
        responseInfo: ResponseInfo
    ) {
        // Only the first suggestion is used, so an empty list yields a null location.
        val location = suggestions.firstOrNull()?.let { CurbLocation(it) }
        viewModel.stateLiveData.value =
            AddCreditCardViewState.AddressFromZipGeocoded(location)
    }

    /**
     * Errors are logged with the zip code and then emit the same state with a null location, so
     * the view sees an empty result the same way as a failure.
     */
    fun onZipGeocodingError(e: Exception) {
        Logger2.error(
            tag = "AddCreditCardViewModel",
            message = "No autocomplete locations for zipCode: \'$zipCode\',error: " + e.message
        )
        viewModel.stateLiveData.value =
            AddCreditCardViewState.AddressFromZipGeocoded(null)
    }
}

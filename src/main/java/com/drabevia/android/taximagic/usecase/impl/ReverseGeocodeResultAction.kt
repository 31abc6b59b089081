/*
 * Handles the suggestions from a successful reverse geocode. A non-empty list is passed, together
 * with the use case and continuation, to ReverseGeocodeSuspendLambda on a new coroutine on the
 * default dispatcher. An empty list is recorded as an address-not-found metric and logged. The
 * waiting caller is then resumed at once with a server error that carries the localized
 * address-not-found text.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.mapbox.bindgen.Expected
import com.mapbox.search.autocomplete.PlaceAutocompleteSuggestion
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.getAppString
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.network.RequestResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import logging.Logger2

class ReverseGeocodeResultAction(
    private val useCase: ReverseGeocodeUseCase,
    private val continuation: Continuation<RequestResult<CurbLocation>>,
) : Expected.Action<List<PlaceAutocompleteSuggestion>> {
    override fun run(results: List<PlaceAutocompleteSuggestion>) {
        if (results.isNotEmpty()) {
            // Launches a background job that is handed the continuation
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch(block = ReverseGeocodeSuspendLambda(useCase, results, continuation))
        } else {
            AppDependencies.metricsRecorder.trackAddressNotFound(useCase.lat, useCase.lon)
            Logger2.log(
                "ReverseGeocodeUseCase",
                "Address not found for lat: ${useCase.lat}, lon: ${useCase.lon}"
            )
            // Only this branch resumes the continuation directly.
            continuation.resume(
                RequestResult.ServerError(
                    null,
                    TaxiMagicApplication.getAppString(R.string.address_not_found)
                )
            )
        }
    }
}

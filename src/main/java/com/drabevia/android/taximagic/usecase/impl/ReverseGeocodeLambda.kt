/*
 * Reverse geocodes the use case's coordinates through its place autocomplete client and sends the
 * outcome to one of two handlers. Suggestions go to ReverseGeocodeResultAction and errors go to
 * ReverseGeocodeErrorAction, and each handler is given the same continuation.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.mapbox.geojson.Point
import com.mapbox.search.autocomplete.PlaceAutocompleteOptions
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.network.RequestResult
import kotlin.coroutines.Continuation

class ReverseGeocodeLambda(
    private val useCase: ReverseGeocodeUseCase,
    private val options: PlaceAutocompleteOptions,
    private val continuation: Continuation<RequestResult<CurbLocation>>
) {

    suspend operator fun invoke() {
        val result =
            useCase.placeAutocomplete.reverseGeocode(
                point = Point.fromLngLat(useCase.lon, useCase.lat),
                options = options,
            )

        result
            .onValue(
                ReverseGeocodeResultAction(
                    useCase,
                    continuation
                )
            ).onError(
                ReverseGeocodeErrorAction(
                    continuation
                )
            )
    }
}

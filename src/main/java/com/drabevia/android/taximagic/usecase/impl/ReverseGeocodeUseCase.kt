/*
 * Turns a latitude and longitude into a CurbLocation. It asks a place-search client for
 * reverse-geocoding suggestions limited to the United States and English, then resolves the first
 * suggestion into a full place. suspendCoroutine bridges the callbacks, and the lookup runs in a
 * new IO scope. Each outcome resumes the continuation once with Success or a ServerError: no
 * results, a failed selection or a failed lookup.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.mapbox.geojson.Point
import com.mapbox.search.autocomplete.PlaceAutocompleteOptions
import com.mapbox.search.common.IsoCountryCode
import com.mapbox.search.common.IsoLanguageCode
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.network.RequestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import placesearch.PlaceAutocompleteClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReverseGeocodeUseCase(internal val lat: Double, internal val lon: Double) {
    companion object {
        private const val TAG = "ReverseGeocodeUseCase"
    }

    val placeAutocomplete: PlaceAutocompleteClient by lazy { PlaceAutocompleteClient.create() }


    suspend fun reverseGeocode(): RequestResult<CurbLocation> {
        val options = PlaceAutocompleteOptions(
            countries = listOf(IsoCountryCode.UNITED_STATES),
            language = IsoLanguageCode.ENGLISH,
            limit = 25
        )
        // The caller stays suspended until one of the callbacks resumes it. The launched scope has
        // its own job, so cancelling the caller does not stop the lookup.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                // Point.fromLngLat takes longitude first, so lon comes before lat.
                val response = placeAutocomplete.reverse(Point.fromLngLat(lon, lat), options)

                response.onValue { results ->
                    launch {
                        val first = results.firstOrNull()
                        // An empty suggestion list ends as a ServerError with neither title nor
                        // message.
                        if (first == null) {
                            continuation.resume(RequestResult.ServerError(null, null))
                            return@launch
                        }
                        // the first suggestion is resolved into the full address
                        placeAutocomplete.select(first)
                            .onValue {
                                val curbLocation = CurbLocation(it, lat, lon)
                                continuation.resume(RequestResult.Success(curbLocation))
                            }.onError { e ->
                                Logger2.log(TAG, "Failed to reverse geocode address: ${e.message}")
                                continuation.resume(RequestResult.ServerError(null, e.message))
                            }
                    }
                }.onError { e ->
                    Logger2.log(TAG, "Failed to reverse geocode address: ${e.message}")
                    continuation.resume(RequestResult.ServerError(null, e.message))
                }
            }
        }
    }
}

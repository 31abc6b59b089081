// Stand-in for the Mapbox Search SDK 2.x (com.mapbox.search:mapbox-search-android / place-autocomplete, not served by Maven Central): called members only.
package com.mapbox.search.autocomplete

import com.mapbox.geojson.Point
import com.mapbox.search.common.IsoCountryCode
import com.mapbox.search.common.IsoLanguageCode
import com.mapbox.search.common.RoutablePoint

class PlaceAutocompleteOptions(
    val countries: List<IsoCountryCode>? = null,
    val language: IsoLanguageCode = IsoLanguageCode.ENGLISH,
    val limit: Int = 10
)

sealed class PlaceAutocompleteType {
    object Poi : PlaceAutocompleteType()

    sealed class AdministrativeUnit : PlaceAutocompleteType() {
        object Place : AdministrativeUnit()
        object Postcode : AdministrativeUnit()
        object Street : AdministrativeUnit()
        object Address : AdministrativeUnit()
    }
}

class PlaceAutocompleteAddress(
    val houseNumber: String?,
    val street: String?,
    val neighborhood: String?,
    val locality: String?,
    val postcode: String?,
    val place: String?,
    val district: String?,
    val region: String?,
    val country: String?,
    val formattedAddress: String?,
    val countryIso1: String?,
    val countryIso2: String?
)

class PlaceAutocompleteSuggestion(
    val name: String,
    val formattedAddress: String?,
    val coordinate: Point,
    val routablePoints: List<RoutablePoint>?,
    val distanceMeters: Double?,
    val type: PlaceAutocompleteType,
    internal val id: String
)

class PlaceAutocompleteResult(
    val name: String,
    val coordinate: Point,
    val routablePoints: List<RoutablePoint>?,
    val type: PlaceAutocompleteType,
    val address: PlaceAutocompleteAddress?,
    val distanceMeters: Double?
)

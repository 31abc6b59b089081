/*
 * Holds one airport entry: an id that defaults to 0, an optional location and name, and the code
 * read from the iata_code key.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NearbyAirportsResponse {
    var id: Int = 0
    var location: Location? = null
    var name: String? = null
    @Json(name = "iata_code")
    var iataCode: String? = null
}

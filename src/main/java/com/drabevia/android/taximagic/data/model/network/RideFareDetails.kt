/*
 * Fare amounts held as non-null Ints that default to 0; id keeps its own name as the JSON key,
 * while the rest use snake_case.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RideFareDetails() {
    var id = 0
    @Json(name = "curb_credits")
    var curbCredits = 0
    @Json(name = "rider_fare")
    var riderFare = 0
    @Json(name = "airport_fee")
    var airportFee = 0
    @Json(name = "service_fee")
    var serviceFee = 0
}

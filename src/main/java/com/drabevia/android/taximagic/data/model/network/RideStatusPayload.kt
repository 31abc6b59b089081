/*
 * Pairs a ride id (default 0) with an optional RideStatus, Alert and change text, which Moshi maps
 * to the JSON keys shown.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RideStatusPayload(

    @Json(name = "ride_id")
    var rideId: Int = 0,

    @Json(name = "ride_status")
    var rideStatus: RideStatus? = null,

    var alert: Alert? = null,

    @Json(name = "specific_change")
    var specificChange: String? = null

)

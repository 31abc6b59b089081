/*
 * Holds a ride status update; the Json annotations map snake_case keys to properties, and
 * generateAdapter makes Moshi use the generated RideStatusPayloadJsonAdapter.
 */
package com.drabevia.android.taximagic.data.model.json

import com.drabevia.android.taximagic.data.model.RideStatus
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

/*
 * Holds the three optional values sent to create a route. Each starts null, and @Json sets
 * snake_case JSON keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * API Body used to create a route.
 */
@JsonClass(generateAdapter = true)
class CreateRouteBody {
    @Json(name = "pickup_time")
    var pickupTime: Long? = null

    @Json(name = "pickup_location_hash")
    var pickupLocation: BookingLocationJson? = null

    @Json(name = "dropoff_location_hash")
    var dropoffLocation: BookingLocationJson? = null
}

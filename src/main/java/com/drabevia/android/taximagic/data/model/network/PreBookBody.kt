/*
 * Holds optional pickup and dropoff locations plus a service type, each mapped to a snake_case
 * JSON key and null until set.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PreBookBody {
  @Json(name = "dropoff_location") var dropoffLocation: BookingLocationJson? = null
  @Json(name = "pickup_location") var pickupLocation: BookingLocationJson? = null
  @Json(name = "service_type") var serviceType: String? = null
}

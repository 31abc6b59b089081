/*
 * Holds a ride message and its ride id, with the id starting at 0.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActiveRideMessagePayload {
  var message: String? = null

  @Json(name = "ride_id")
  var rideId: Int? = 0
}

/*
 * Holds an integer ride id, keyed ride_id in JSON, and an optional message.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncomingChatMessagePayload(
  @Json(name = "ride_id")
  var rideId: Int = 0,
  var message: String? = null
)

/*
 * Request body holding an optional pickup time string, sent under the key pickup_time.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePickupTimeBody(
    @Json(name = "pickup_time")
    var pickupTime: String? = null
)

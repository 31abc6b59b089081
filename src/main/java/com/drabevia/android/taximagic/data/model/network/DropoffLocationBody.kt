/*
 * Request body that carries a drop-off location under "dropoff_location" and a fare estimate id
 * under "fare_estimate_id", both nullable.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DropoffLocationBody {
    @Json(name = "dropoff_location")
    var dropoffLocation: BookingLocationJson? = null

    @Json(name = "fare_estimate_id")
    var estimateId: Long? = null
}

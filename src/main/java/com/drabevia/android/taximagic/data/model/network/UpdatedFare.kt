/*
 * Mutable fare change with original and new fare Ints defaulting to 0 and an optional estimate id.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdatedFare {
    @Json(name = "original_fare")
    var originalFare: Int = 0

    @Json(name = "new_fare")
    var newFare: Int = 0

    @Json(name = "fare_estimate_id")
    var estimateId: Long? = null
}

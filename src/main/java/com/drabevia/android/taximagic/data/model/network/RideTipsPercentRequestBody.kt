/*
 * Tip request body carrying a percentage, serialized as tip_percent and stored unscaled.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RideTipsPercentRequestBody(
    @field:Json(name = "tip_percent")
    var tipPercent: Int
)

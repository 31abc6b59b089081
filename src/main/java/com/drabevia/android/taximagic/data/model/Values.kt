/*
 * Holds a required non-null card token, plus an optional expiry month and year mapped from
 * snake_case JSON keys.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Values (
    @field:Json(name = "card_token")
    var cardToken: String,
    @field:Json(name = "exp_month")
    var expMonth: Short? = null,
    @field:Json(name = "exp_year")
    var expYear: Short? = null
)

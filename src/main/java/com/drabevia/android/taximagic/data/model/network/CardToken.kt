/*
 * Card token read from JSON, where only secondary may be omitted and then defaults to null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardToken(
        @Json(name = "type") var tokenType: String,
        var secondary: Boolean? = null,
        var values: Values
)

/*
 * JSON model whose "type" key maps to tokenType; only secondary may be omitted.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardToken(
    @Json(name = "type")
    var tokenType: String,
    var secondary: Boolean? = null,
    var values: Values
)

/*
 * JSON model with a required name and a required "copay_enabled" flag.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Company(
    var name: String,
    @Json(name = "copay_enabled")
    var isCoPayEnabled: Boolean
)

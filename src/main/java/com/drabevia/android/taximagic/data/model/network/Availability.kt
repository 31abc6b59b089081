/*
 * Holds a nullable availability flag and its reason, which Moshi maps to the JSON key "reason".
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Availability(
        var available: Boolean? = null,
        @Json(name = "reason") var unavailableReason: String? = null
)

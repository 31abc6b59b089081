package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a company
 */
@JsonClass(generateAdapter = true)
data class Company(
        var name: String,
        @Json(name = "copay_enabled")
        var isCoPayEnabled: Boolean)

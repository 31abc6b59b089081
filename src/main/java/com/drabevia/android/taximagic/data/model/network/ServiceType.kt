/*
 * Holds one service type read from JSON. Name and displayName are required; all other fields are
 * optional and default to null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The keys display_name and image_url map onto displayName and imageUrl; every other key matches
 * its property name.
 */
@JsonClass(generateAdapter = true)
data class ServiceType (
    var name : String,

    var availability: Availability? =null,

    @Json(name = "display_name")
    var displayName : String,

    @Json(name = "image_url")
    var imageUrl: String? = null,

    var description: String? = null,

    var capacity: Int? = null
)

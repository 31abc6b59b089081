/*
 * Holds one place as a mutable model that Moshi reads and writes as JSON, with every property
 * defaulted so an instance can be built empty and filled field by field. The Json annotations give
 * the wire key wherever it differs from the property name.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Location {
    var name: String? = null
    var city: String? = null
    var state: String? = null
    var country: String? = null
    @Json(name = "zip")
    var postalCode: String? = null
    var line1: String? = null
    @Json(name = "formatted_short")
    var formattedShort: String? = null
    @Json(name = "formatted_long")
    var formattedLong: String? = null
    var currentTimeString: String? = null
    var isDropOff = false
    var latitude = 0.0
    var longitude = 0.0
    @Json(name = "distance_from_reference")
    var distanceFromReference = 0.0
    @Json(name = "favorite_label")
    var favoriteLabel: String? = null
    @Json(name = "favorite_id")
    var favoriteId: String? = null
    @Json(name = "location_id")
    var locationId: String? = null
    var id: String? = null
    @Json(name = "type")
    var locationType: String? = null
}

package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

/**
 * Latitude and longitude default to 0.0 when their keys are missing.
 */
@JsonClass(generateAdapter = true)
class BookingLocationJson {
    var line1: String? = null
    var city: String? = null
    var postal_code: String? = null
    var iata_code: String? = null
    var state: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}

/*
 * Carries a booking location in the shape the request body uses, with JSON keys equal to the
 * property names, plus two extension functions that fill it from a stored BookingLocation or from
 * a CurbLocation. Both copy into the receiver and return it, so a new instance can be filled and
 * passed on in one expression.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.db.model.BookingLocation
import com.squareup.moshi.JsonClass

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

/**
 * Copies all seven values one for one and overwrites whatever the receiver held.
 */
fun BookingLocationJson.from(bookingLocation: BookingLocation): BookingLocationJson {
    this.iata_code = bookingLocation.iata_code
    this.line1 = bookingLocation.line1
    this.city = bookingLocation.city
    this.postal_code = bookingLocation.postal_code
    this.state = bookingLocation.state
    this.latitude = bookingLocation.latitude
    this.longitude = bookingLocation.longitude
    return this
}

fun BookingLocationJson.from(curbLocation: CurbLocation?): BookingLocationJson {

    // A null source leaves the receiver as it was: a fresh instance keeps null strings and 0.0
    // coordinates.
    if (curbLocation == null) {
        return this
    }

    this.iata_code = curbLocation.iataCode
    // line1 and city come from the getFormattedLine1Address() and cityForRequest accessors; the
    // other five values are copied directly.
    this.line1 = curbLocation.getFormattedLine1Address()
    this.city = curbLocation.cityForRequest
    this.postal_code = curbLocation.postalCode
    this.state = curbLocation.state
    this.latitude = curbLocation.latitude
    this.longitude = curbLocation.longitude
    return this
}

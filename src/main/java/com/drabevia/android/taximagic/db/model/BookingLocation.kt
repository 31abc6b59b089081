/*
 * Holds a booking address for Realm storage, copied field by field from a CurbLocation with
 * missing text replaced by empty strings.
 */
package com.drabevia.android.taximagic.db.model

import com.drabevia.android.taximagic.data.model.network.CurbLocation
import io.realm.RealmObject

@Suppress("ConstructorParameterNaming")
open class BookingLocation : RealmObject {

    lateinit var line1: String
    lateinit var city: String
    lateinit var postal_code: String
    var iata_code: String? = null
    lateinit var state: String
    var latitude = 0.0
    var longitude = 0.0

    constructor()

    constructor(src: CurbLocation?) {
        // On null input the lateinit text fields stay uninitialized, and reading one throws.
        if (src == null) {
            return
        }
        line1 = src.getFormattedLine1Address() ?: ""
        city = src.cityForRequest
        postal_code = src.postalCode ?: ""
        // Although iata_code is nullable, a missing source code is stored as an empty string.
        iata_code = src.iataCode ?: ""
        state = src.state ?: ""
        latitude = src.latitude
        longitude = src.longitude
    }
}

package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

/**
 * The link a passenger sends so others can follow the ride.
 */
@JsonClass(generateAdapter = true)
class RideStatusShareLink {
    var link: String? = null
}

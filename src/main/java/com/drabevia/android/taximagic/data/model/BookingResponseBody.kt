package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

/**
 * The ride id a booking answers with; 0 when the key is absent.
 */
@JsonClass(generateAdapter = true)
class BookingResponseBody {
    var id: Int = 0
}

/*
 * ETA read from JSON keys minutes and message; minutes starts at 0 and message at null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CurrentEta {

    @Json(name = "minutes") var currentEtaMin: Int? = 0
    @Json(name = "message") var etaMessage: String? = null
}

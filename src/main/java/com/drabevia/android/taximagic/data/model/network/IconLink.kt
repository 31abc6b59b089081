/*
 * Maps the JSON href key onto link; an absent or null key leaves it null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IconLink {
    @Json(name = "href")
    var link: String? = null
}

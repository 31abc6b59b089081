/*
 * Holds a nullable subscribe key, stored under the JSON name "subscribe_key".
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubnubPublishableKey(
    @field:Json(name = "subscribe_key")
    var subscribeKey: String?
) {


}

/*
 * Holds subscribe and publish keys from JSON; each is null when missing or sent as null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubnubPublishableKey(
        @Json(name = "subscribe_key")
        var subscribeKey: String?,
        @Json(name = "publish_key")
        var publishKey: String?
)

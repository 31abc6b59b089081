/*
 * Pairs an optional auth token, read from JSON "auth_token", with an optional PubnubChannels
 * value.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubnubAuthorization (
    @Json(name = "auth_token") var authToken: String?,
    var pubnub: PubnubChannels?
)

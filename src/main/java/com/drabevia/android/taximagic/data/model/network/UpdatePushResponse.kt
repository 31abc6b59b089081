/*
 * Response with a nullable push flag under push_enabled, defaulting to false when the key is
 * absent.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdatePushResponse(
    @Json(name = "push_enabled")
    val pushEnabled: Boolean? = false
)

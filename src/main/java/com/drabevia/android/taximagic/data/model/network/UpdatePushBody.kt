/*
 * Request body with a required non-null push flag, sent under the key push_enabled.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePushBody(
    @Json(name = "push_enabled")
    val pushEnabled: Boolean
)

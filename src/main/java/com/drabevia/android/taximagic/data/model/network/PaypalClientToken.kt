/*
 * Wraps a single token string; generateAdapter = false means no adapter is generated for it.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class PaypalClientToken(
    var token: String
)

/*
 * Holds a verification result: a new_user flag defaulting to false and an optional token.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationResponse(
        @Json(name = "new_user") var newUser: Boolean? = false,
        var token: String? = null
)

/*
 * Holds a verification reply: the new_user flag, false when absent, and an optional token.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationResponse (

        @field:Json(name = "new_user") var newUser: Boolean? = false,

        var token: String? = null
)

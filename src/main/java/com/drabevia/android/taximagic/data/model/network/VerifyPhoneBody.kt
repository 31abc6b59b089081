/*
 * Pairs an optional token with an optional solution, both defaulting to null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPhoneBody(
        var token: String? = null,
        var solution: String? = null
)

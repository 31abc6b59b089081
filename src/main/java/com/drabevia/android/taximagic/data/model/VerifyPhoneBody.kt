/*
 * Mutable pair of optional strings, token and solution, both defaulting to null.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPhoneBody(var token: String? = null,
                           var solution: String? = null)

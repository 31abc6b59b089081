/*
 * Wraps one required token string read from or written to JSON.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerificationToken(var token: String)

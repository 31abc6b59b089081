/*
 * Password reset reply whose message is required; Moshi fails without it.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PasswordResetResponse(var message: String)

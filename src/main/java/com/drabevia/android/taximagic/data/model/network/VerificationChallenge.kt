/*
 * Carries one challenge string, which the type requires to be non-null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationChallenge(var challenge: String)

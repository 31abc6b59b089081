/*
 * Holds a required errors string; Moshi generates its JSON adapter.
 */
package com.drabevia.android.taximagic.data.model.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthErrors(var errors: String)

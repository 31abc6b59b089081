/*
 * Holds the text of an auth failure's errors, read and written by a generated Moshi adapter.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthErrors(
    var errors: String
): BaseRequestError

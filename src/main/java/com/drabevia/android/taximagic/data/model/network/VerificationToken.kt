/*
 * Holds a required token plus optional meta and exhausted_retries_error details. Those two live
 * outside the constructor as mutable properties starting at null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.model.network.error.Meta
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationToken(var token: String) {
    var meta: Meta? = null

    @Json(name = "exhausted_retries_error")
    var exhaustedRetriesError: String? = null
}

/*
 * Holds the per-channel update results read from the response key.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LeanplumChannelResponse {
    var response: List<LeanplumChannelUpdateResponse>? = null
}

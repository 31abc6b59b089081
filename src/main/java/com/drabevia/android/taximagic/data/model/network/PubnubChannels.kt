/*
 * Wraps the required, non-null list of channel names read from JSON "channels".
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubnubChannels (
    var channels: List<String>
)

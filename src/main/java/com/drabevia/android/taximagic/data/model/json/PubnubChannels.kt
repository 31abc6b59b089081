/*
 * Holds a required, non-null list of channel names.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubnubChannels(
    var channels: List<String>
) {


}

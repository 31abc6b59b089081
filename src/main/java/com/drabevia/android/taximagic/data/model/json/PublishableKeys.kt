/*
 * Holds an optional pubnub key, read by a generated Moshi adapter.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishableKeys(
    var pubnub: PubnubPublishableKey? = null
) {


}

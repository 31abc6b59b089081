/*
 * Holds a nullable PubnubChannels value under the JSON key "pubnub".
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubnubAuthorization(
    var pubnub: PubnubChannels?
) {


}

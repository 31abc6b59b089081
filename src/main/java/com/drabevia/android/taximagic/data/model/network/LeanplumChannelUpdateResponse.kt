/*
 * Carries one channel's update outcome: its id plus two flags that stay false unless set.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LeanplumChannelUpdateResponse {
    var success = false
    var channelId: String? = null
    var channelUpdated = false
}

/*
 * Holds the optional PubnubPublishableKey read from a JSON "pubnub" member.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishableKeys (
    var pubnub: PubnubPublishableKey? = null)

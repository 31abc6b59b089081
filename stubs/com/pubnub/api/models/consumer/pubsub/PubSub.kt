// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api.models.consumer.pubsub

import com.google.gson.JsonElement

class PNMessageResult(
    val channel: String,
    val subscription: String?,
    val timetoken: Long?,
    val userMetadata: JsonElement?,
    val publisher: String?,
    val message: JsonElement
)

class PNPresenceEventResult(val event: String?, val channel: String?, val uuid: String?)

class PNSignalResult(val channel: String, val message: JsonElement, val publisher: String?)

// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api.models.consumer.history

import com.google.gson.JsonElement

class PNFetchMessageItem(val message: JsonElement, val timetoken: Long)

class PNFetchMessagesResult(val channels: Map<String, List<PNFetchMessageItem>>)

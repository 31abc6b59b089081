// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api

import com.pubnub.api.endpoints.Endpoint
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.models.consumer.history.PNFetchMessageItem
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult

/**
 * The PubNub client. There is no PubNub network here: each channel's message history is kept in memory
 * (nothing is published into it here), fetchMessages reads it and deleteMessages trims it.
 */
class PubNub {
    private val history = HashMap<String, MutableList<PNFetchMessageItem>>()

    fun fetchMessages(channels: List<String>): Endpoint<PNFetchMessagesResult> = Endpoint(PNOperationType.PNFetchMessagesOperation, channels) {
        synchronized(history) {
            PNFetchMessagesResult(channels.associateWith { history[it]?.toList() ?: emptyList() }.filterValues { it.isNotEmpty() })
        }
    }

    /** Deletes the messages with start < timetoken <= end from each channel (a null bound is open). */
    fun deleteMessages(channels: List<String>, start: Long? = null, end: Long? = null): Endpoint<Unit> =
        Endpoint(PNOperationType.PNDeleteMessagesOperation, channels) {
            synchronized(history) {
                for (channel in channels) {
                    history[channel]?.removeAll { item ->
                        (start == null || item.timetoken > start) && (end == null || item.timetoken <= end)
                    }
                }
            }
        }
}

// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api

import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.endpoints.Endpoint
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.models.consumer.history.PNFetchMessageItem
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult

/**
 * The PubNub client. There is no PubNub network here: each channel's message history is kept in memory
 * (nothing is published into it here), fetchMessages reads it and deleteMessages trims it. Subscriptions and
 * listeners are only kept, since no message ever arrives.
 */
class PubNub(val configuration: PNConfiguration) {
    private val history = HashMap<String, MutableList<PNFetchMessageItem>>()
    private val listeners = ArrayList<SubscribeCallback>()
    private val subscribed = LinkedHashSet<String>()

    fun addListener(listener: SubscribeCallback) { synchronized(listeners) { listeners.add(listener) } }
    fun removeListener(listener: SubscribeCallback) { synchronized(listeners) { listeners.remove(listener) } }
    fun subscribe(channels: List<String> = emptyList()) { synchronized(subscribed) { subscribed.addAll(channels) } }
    fun unsubscribe(channels: List<String> = subscribed.toList()) { synchronized(subscribed) { subscribed.removeAll(channels.toSet()) } }
    fun unsubscribeAll() = unsubscribe()
    fun disconnect() {}
    fun destroy() { synchronized(listeners) { listeners.clear() } }
    fun forceDestroy() = destroy()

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

// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api

import com.google.gson.Gson
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.endpoints.Endpoint
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNFetchMessageItem
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import java.util.concurrent.Executors

/**
 * The PubNub client, over an in-process network instead of PubNub's servers: every client in this process shares
 * one set of channels. publish stores the message in the channel's history and hands it to each client subscribed
 * to the channel (on one delivery thread, as the SDK's subscribe loop does); subscribe reports the connection to the
 * listeners; fetchMessages reads the history and deleteMessages trims it.
 */
class PubNub(val configuration: PNConfiguration) {
    private val listeners = ArrayList<SubscribeCallback>()
    private val subscribed = LinkedHashSet<String>()

    fun addListener(listener: SubscribeCallback) { synchronized(listeners) { listeners.add(listener) } }
    fun removeListener(listener: SubscribeCallback) { synchronized(listeners) { listeners.remove(listener) } }

    fun subscribe(channels: List<String> = emptyList()) {
        val added = synchronized(subscribed) { channels.filter { subscribed.add(it) } }
        synchronized(clients) { clients.add(this) }
        if (added.isNotEmpty()) status(PNStatusCategory.PNConnectedCategory, PNOperationType.PNSubscribeOperation, added)
    }

    fun unsubscribe(channels: List<String> = synchronized(subscribed) { subscribed.toList() }) {
        val removed = synchronized(subscribed) { channels.filter { subscribed.remove(it) } }
        if (removed.isNotEmpty()) status(PNStatusCategory.PNAcknowledgmentCategory, PNOperationType.PNUnsubscribeOperation, removed)
    }

    fun unsubscribeAll() = unsubscribe()
    fun disconnect() {}
    fun destroy() { synchronized(clients) { clients.remove(this) }; synchronized(listeners) { listeners.clear() } }
    fun forceDestroy() = destroy()

    /** Stores [message] (any object, sent as its JSON) in the channel's history and delivers it to the channel's subscribers. */
    fun publish(channel: String, message: Any): Endpoint<PNPublishResult> = Endpoint(PNOperationType.PNPublishOperation, listOf(channel)) {
        val item = synchronized(history) {
            PNFetchMessageItem(Gson().toJsonTree(message), ++lastTimetoken).also { history.getOrPut(channel) { ArrayList() }.add(it) }
        }
        synchronized(clients) { clients.filter { synchronized(it.subscribed) { channel in it.subscribed } } }.forEach { client ->
            client.deliver { it.message(client, PNMessageResult(channel, null, item.timetoken, null, configuration.userId.value, item.message)) }
        }
        PNPublishResult(item.timetoken)
    }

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

    private fun status(category: PNStatusCategory, operation: PNOperationType, channels: List<String>) =
        deliver { it.status(this, PNStatus(category, operation, 200, false, channels, null)) }

    private fun deliver(event: (SubscribeCallback) -> Unit) = delivery.execute {
        synchronized(listeners) { listeners.toList() }.forEach(event)
    }

    private companion object {
        /** The network's channels: each one's messages, by timetoken. */
        val history = HashMap<String, MutableList<PNFetchMessageItem>>()
        var lastTimetoken = System.currentTimeMillis() * 10_000
        val clients = LinkedHashSet<PubNub>()
        val delivery = Executors.newSingleThreadExecutor { Thread(it, "pubnub-subscribe").apply { isDaemon = true } }
    }
}

/*
 * Turns PubNub subscribe events into calls on one PubnubListeners.Listener and keeps a connected
 * flag for the subscription. Status events set or clear that flag and cancel any pending delayed
 * task; the first connect also starts a history fetch for the persistent channels. The fetch
 * result is handled under the shared lock. A failed fetch schedules an UnsubscribeTask one minute
 * later, and a successful one hands each channel's messages to the thread pool as a
 * DeleteMessagesTask. Live messages are passed to the listener, and messages on persistent
 * channels then also get a blocking delete request.
 */
package app.pubnub

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult
import com.drabevia.android.taximagic.util.PubnubListeners
import pubnub.util.PubnubHelper.logStatus
import pubnub.toPubnubStatus
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The lock is held while a fetch result is handled, so the connected check and the writes to
 * reconnectTask happen as one step.
 */
class PubnubCallback(
    val lock: Any
) : SubscribeCallback() {

    /**
     * Single thread that runs the UnsubscribeTask one minute after a failed fetch.
     */
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Runs one DeleteMessagesTask per fetched channel, with no fixed cap on threads.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Holds the pending delayed task so that a later connect or reconnect can cancel it before it
     * fires.
     */
    var reconnectTask: ScheduledFuture<*>? = null

    /**
     * status() writes this without the lock, and the fetch callback reads it under the lock. It
     * stays false until the first connected status arrives.
     */
    var connected: Boolean = false

    var listener: PubnubListeners.Listener? = null

    /**
     * These channels have their history fetched on connect and their live messages deleted after
     * delivery. A null or empty list turns both off.
     */
    var persistentChannels: ArrayList<String>? = null

    override fun status(pubnub: PubNub, status: PNStatus) {
        val pubnubStatus = status.toPubnubStatus()
        if (status.category == PNStatusCategory.PNConnectedCategory) {
            logStatus("InternalPubnubCallback, connected, status: ", pubnubStatus)
            // cancel(true) also interrupts the task if it is already running.
            reconnectTask?.cancel(true)
            reconnectTask = null

            connected = true
            listener?.onConnected(pubnubStatus)
            // Only the first connect fetches history; the reconnected branch below does not.
            fetchMessages(pubnub)
        } else if (status.category == PNStatusCategory.PNReconnectedCategory) {
            logStatus("InternalPubnubCallback, reconnected, status: ", pubnubStatus)
            reconnectTask?.cancel(true)
            reconnectTask = null

            connected = true
            listener?.onReconnected(pubnubStatus)
        } else if (status.category == PNStatusCategory.PNAcknowledgmentCategory) {
            // An acknowledgment counts as a disconnect only when it answers an unsubscribe. Any
            // other acknowledgment is just logged and leaves connected unchanged.
            if (status.operation == PNOperationType.PNUnsubscribeOperation) {
                logStatus("InternalPubnubCallback, disconnected, status: ", pubnubStatus)

                connected = false
                listener?.onDisconnected(pubnubStatus)
            } else {
                logStatus("InternalPubnubCallback, unknown status:", pubnubStatus)
            }
        } else if (status.category == PNStatusCategory.PNUnexpectedDisconnectCategory) {
            logStatus("InternalPubnubCallback, unexpected disconnected, status: ", pubnubStatus)

            connected = false
            listener?.onUnexpectedlyDisconnected(pubnubStatus)
        } else if (status.category == PNStatusCategory.PNTimeoutCategory) {
            // A timeout is only logged; it does not change the connected flag or notify the
            // listener.
            logStatus("InternalPubnubCallback, timed out, status: ", pubnubStatus)
        } else if (status.category == PNStatusCategory.PNCancelledCategory) {
            logStatus("InternalPubnubCallback, cancelled, status: ", pubnubStatus)
            listener?.onCanceled(pubnubStatus)
        } else if (status.category == PNStatusCategory.PNMalformedResponseCategory && status.operation == PNOperationType.PNSubscribeOperation) {
            logStatus("InternalPubnubCallback, end stream disconnected, status: ", pubnubStatus)

            listener?.onEndStreamDisconnected(pubnubStatus)
            status.retry()
        } else {
            logStatus("InternalPubnubCallback, error, status: ", pubnubStatus)
            listener?.onError(pubnubStatus)
        }
    }

    override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
        log("InternalPubnubCallback, message: $pnMessageResult")
        pnMessageResult.log()

        // The listener gets the message before any delete request is sent.
        listener?.onMessage(pnMessageResult.channel, pnMessageResult.message)

        // contains on a null list gives null, and the comparison with true turns that into false.
        if (persistentChannels?.contains(pnMessageResult.channel) == true) {
            log("InternalPubnubCallback, start deleting messages: '${pnMessageResult.message}' and all other later messages")
            // sync() blocks this callback thread until the delete request returns.
            pubnub
                .deleteMessages(listOf(pnMessageResult.channel), end = pnMessageResult.timetoken)
                .sync()
        }
    }

    override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {
        log("InternalPubnubCallback, presence: $pnPresenceEventResult")
    }

    override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {
        log("InternalPubnubCallback, messageAction: $pnMessageActionResult")
    }

    override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {
        log("InternalPubnubCallback, file: $pnFileEventResult")
    }

    override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {
        log("InternalPubnubCallback, signal: $pnSignalResult")
    }

    override fun objects(pubnub: PubNub, objectEvent: PNObjectEventResult) {
        log("InternalPubnubCallback, objects: $objectEvent")
    }

    fun fetchMessages(pubnub: PubNub) {
        if (!persistentChannels.isNullOrEmpty()) {
            persistentChannels?.let { persistentChannels ->
                pubnub.fetchMessages(persistentChannels).async { result, status ->
                    synchronized(lock) {
                        logStatus("InternalPubnubCallback, fetch messages, status: ", status.toPubnubStatus())
                        // The fetch runs asynchronously. If a disconnect status arrived in the
                        // meantime, the result is dropped.
                        if (!connected) {
                            LogInstrumentation.i("CurbPubnub", "InternalPubnubCallback, Pubnub is not connected - ignore handling of fetch messages result")
                            return@synchronized
                        }

                        val statusCode = status.statusCode
                        // Any error flag, missing code or code other than 200 counts as a failure;
                        // for example, a 403 schedules the task.
                        if (status.error || statusCode == null || statusCode != 200) {
                            reconnectTask = scheduler.schedule(UnsubscribeTask(this, pubnub), 1, TimeUnit.MINUTES)
                            return@synchronized
                        }

                        // Success drops the stored handle without cancelling it.
                        reconnectTask = null

                        val channels = result?.channels
                        // A null result and a null channel map are handled the same way: log and
                        // stop.
                        if (result == null || channels == null) {
                            LogInstrumentation.i("CurbPubnub", "InternalPubnubCallback, no messages fetched")
                        } else {
                            // An empty map is logged, and the loop below then does nothing.
                            if (channels.isEmpty()) {
                                LogInstrumentation.i("CurbPubnub", "InternalPubnubCallback, no messages fetched")
                            }

                            channels.keys.forEach { channel ->
                                val messages = channels[channel]
                                // Channels whose message list is null get no task.
                                if (messages != null) {
                                    executor.execute(DeleteMessagesTask(messages, this, channel, pubnub))
                                }
                            }
                        }
                    }
                }
            }
        } else {
            LogInstrumentation.i("CurbPubnub", "InternalPubnubCallback, ignore fetch messages for null or empty persistentChannels")
        }
    }

    private fun PNMessageResult.log() {
        LogInstrumentation.i("CurbPubnub", "InternalPubnubCallback, message, PNMessageResult(, channel=${this.channel}, subscription=${this.subscription}, timetoken=${this.timetoken}, userMetadata=${this.userMetadata}, publisher=${this.publisher})")
    }

    private fun log(message: String) {
        LogInstrumentation.i("CurbPubnub", message)
    }
}

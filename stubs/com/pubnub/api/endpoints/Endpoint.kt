// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api.endpoints

import com.pubnub.api.PubNubException
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import java.util.concurrent.Executors

/** A request: sync() runs it on the calling thread, async runs it on a worker and reports result and status. */
class Endpoint<T> internal constructor(
    private val operation: PNOperationType,
    private val channels: List<String>,
    private val call: () -> T
) {
    fun sync(): T = call()

    fun async(callback: (result: T?, status: PNStatus) -> Unit) {
        worker.execute {
            try {
                val result = call()
                callback(result, PNStatus(PNStatusCategory.PNAcknowledgmentCategory, operation, 200, false, channels, null))
            } catch (e: Exception) {
                callback(null, PNStatus(PNStatusCategory.PNUnknownCategory, operation, null, true, channels,
                    PubNubException(e.message ?: e.toString())))
            }
        }
    }

    private companion object {
        val worker = Executors.newSingleThreadExecutor()
    }
}

// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api.models.consumer

import com.pubnub.api.PubNubException
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.enums.PNStatusCategory

class PNStatus(
    val category: PNStatusCategory,
    val operation: PNOperationType?,
    val statusCode: Int?,
    val error: Boolean,
    val affectedChannels: List<String?>,
    val exception: PubNubException?,
    private val retryAction: (() -> Unit)? = null
) {
    fun retry() {
        retryAction?.invoke()
    }
}

/** The answer to a publish: the message's timetoken. */
class PNPublishResult(val timetoken: Long)

// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api.callbacks

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult

/**
 * The stub PubNub calls only status and message, while the SDK also delivers presence, signal,
 * action, object and file events.
 */
abstract class SubscribeCallback {
    abstract fun status(pubnub: PubNub, status: PNStatus)
    abstract fun message(pubnub: PubNub, pnMessageResult: PNMessageResult)
    abstract fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult)
    abstract fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult)
    abstract fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult)
    abstract fun objects(pubnub: PubNub, objectEvent: PNObjectEventResult)
    abstract fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult)
}

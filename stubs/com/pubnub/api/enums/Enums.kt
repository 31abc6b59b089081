// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api.enums

enum class PNStatusCategory {
    PNUnknownCategory,
    PNAcknowledgmentCategory,
    PNConnectedCategory,
    PNReconnectedCategory,
    PNUnexpectedDisconnectCategory,
    PNCancelledCategory,
    PNTimeoutCategory,
    PNMalformedResponseCategory,
}

enum class PNOperationType {
    PNSubscribeOperation,
    PNUnsubscribeOperation,
    PNFetchMessagesOperation,
    PNDeleteMessagesOperation,
    PNPublishOperation,
}

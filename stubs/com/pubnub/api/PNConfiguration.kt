// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api

/** The client's settings: the user and the keys it connects with. */
class PNConfiguration(val userId: UserId) {
    var subscribeKey: String = ""
    var authKey: String = ""
}

/** The id of the user a client connects as. */
data class UserId(val value: String)

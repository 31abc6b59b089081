// Stand-in for the PubNub Kotlin SDK (com.pubnub:pubnub-kotlin 7.x, not served by Maven Central): called members only.
package com.pubnub.api

class PubNubException(val errorMessage: String) : Exception(errorMessage)

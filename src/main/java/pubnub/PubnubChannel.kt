package pubnub

/**
 * A channel the client subscribes to, named as the backend hands it out (pubnub/setup/authorize).
 */
data class PubnubChannel(val name: String)

package pubnub

import com.pubnub.api.PubNub

/**
 * One connected PubNub instance. PubnubConnector holds it while connected and tears it down on
 * disconnect.
 */
class PubnubClient(val pubnub: PubNub)

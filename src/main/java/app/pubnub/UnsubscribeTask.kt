/*
 * Runnable that has its owner fetch messages through the given client.
 */
package app.pubnub

import com.pubnub.api.PubNub

class UnsubscribeTask(
    private val owner: PubnubCallback,
    private val pubnub: PubNub
) : Runnable {

    override fun run() {
        owner.fetchMessages(pubnub)
    }
}

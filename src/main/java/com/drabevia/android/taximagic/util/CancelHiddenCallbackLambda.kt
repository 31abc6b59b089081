/*
 * Tears down the hidden callback held by the given PubnubUtils' wrapper: it marks the callback
 * disconnected, cancels any pending reconnect, disconnects it from the connector and then drops
 * its listener.
 */
package com.drabevia.android.taximagic.util

class CancelHiddenCallbackLambda(private val pubnubUtils: PubnubUtils) : () -> Unit {
    override fun invoke() {
        val wrapper = PubnubUtils.getPubnub(pubnubUtils)
        val hiddenCallback = wrapper.hiddenCallback
        hiddenCallback.connected = false
        hiddenCallback.reconnectFuture?.cancel(true)
        hiddenCallback.reconnectFuture = null
        wrapper.connector.disconnect(hiddenCallback)
        hiddenCallback.listener = null
    }

}

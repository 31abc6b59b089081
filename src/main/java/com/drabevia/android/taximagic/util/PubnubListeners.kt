package com.drabevia.android.taximagic.util

import com.google.gson.JsonElement
import pubnub.PubnubStatus

class PubnubListeners {

    /**
     * Receives what the subscribe callback (app.pubnub.PubnubCallback) relays. Every event has an
     * empty default, so a listener overrides only the ones it handles.
     */
    interface Listener {
        fun onConnected(status: PubnubStatus) {}
        fun onReconnected(status: PubnubStatus) {}
        fun onDisconnected(status: PubnubStatus) {}
        fun onUnexpectedlyDisconnected(status: PubnubStatus) {}
        fun onCanceled(status: PubnubStatus) {}
        fun onEndStreamDisconnected(status: PubnubStatus) {}
        fun onError(status: PubnubStatus) {}
        fun onMessage(channel: String, message: JsonElement) {}
    }
}

/*
 * Turns an open-URL UI event into an internal or external open-URL effect, chosen by the event's
 * open mode.
 */
package com.raltetia.roktsdk

import app.creative.UrlOpenMode
import app.event.UiEvent

private class HandleUxEventEffect(val event: UiEvent) :
    () -> RoktSdkContract.Effect {
    /**
     * Any event that is not UiEvent.OpenUrl makes this cast throw ClassCastException.
     */
    override fun invoke() = with(event as UiEvent.OpenUrl) {
        if (type == UrlOpenMode.Internally) {
            RoktSdkContract.Effect.OpenUrlInternal(this)
        } else {
            RoktSdkContract.Effect.OpenUrlExternal(this)
        }
    }
}

/*
 * Exposes a suspend call that sends the Dismissed event to the callback.
 */
package app.offer.ui

import app.offers.UiEvent

internal class EventSender(private val onEventSent: (UiEvent) -> Unit) {
    suspend fun sendDismissed() {
        onEventSent(UiEvent.Dismissed)
    }
}

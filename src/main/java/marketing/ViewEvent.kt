/*
 * Effects sent to the view: a viewed signal for an offer id, or an event to forward.
 */
package marketing

import app.offers.UiEvent

internal sealed interface ViewEvent {
	data class SetSignalViewed(val offerId: Int) : ViewEvent
	data class PropagateEvent(val event: UiEvent) : ViewEvent
}

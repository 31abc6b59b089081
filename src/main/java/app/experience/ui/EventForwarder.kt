package app.experience.ui

import app.offers.OfferViewModel2
import app.offers.UiEvent

internal class EventForwarder(
    private val model: OfferViewModel2
) : Function1<UiEvent, Unit> {
    /**
     * Passed to the renderer as onAction, so every component event reaches the model unchanged.
     */
    override fun invoke(event: UiEvent) {
        // Send the event to the experience view model
        model.setEvent(event)
    }
}

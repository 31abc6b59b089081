package app.experience.ui

import app.offers.LayoutViewModel
import app.offers.UiEvent

internal class EventForwarder(
    private val model: LayoutViewModel
) : Function1<UiEvent, Unit> {
    /**
     * Passed to the renderer as onAction, so every component event reaches the model unchanged.
     */
    override fun invoke(event: UiEvent) {
        // Send the event to the experience view model
        model.setEvent(event)
    }
}

package app.experience.ui

import app.offers.OfferViewModel2
import app.offers.UiEvent
import kotlinx.coroutines.CoroutineScope

internal class DismissEventDispatcher(
    private val model: OfferViewModel2
) {
    /**
     * Only sends the event; visibility and exit state stay with the caller.
     */
    suspend fun dispatch(scope: CoroutineScope) {
        // Send a refresh event to the model
        model.setEvent(UiEvent.Refresh)
    }
}

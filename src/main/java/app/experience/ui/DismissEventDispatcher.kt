package app.experience.ui

import app.offers.LayoutViewModel
import app.offers.UiEvent
import kotlinx.coroutines.CoroutineScope

internal class DismissEventDispatcher(
    private val model: LayoutViewModel
) {
    /**
     * Only sends the event; visibility and exit state stay with the caller.
     */
    suspend fun dispatch(scope: CoroutineScope) {
        // Send a refresh event to the model
        model.setEvent(UiEvent.Refresh)
    }
}

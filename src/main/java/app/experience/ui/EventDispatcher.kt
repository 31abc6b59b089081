/*
 * Sends a Skip event to the layout view model whenever dispatch is called from a coroutine.
 */
package app.experience.ui

import app.offers.LayoutViewModel
import app.offers.UiEvent
import kotlinx.coroutines.CoroutineScope

internal class EventDispatcher(
    private val model: LayoutViewModel
) {
    suspend fun dispatch(scope: CoroutineScope) {
        model.setEvent(UiEvent.Skip)
    }
}

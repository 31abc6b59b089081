/*
 * Forwards each UI event to onEvent from a coroutine launched in session, so delivery happens
 * asynchronously rather than inside invoke.
 */
package app.offer.ui

import app.offers.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EventHandlerLambda(
  private val session: CoroutineScope,
  private val mode: Int,
  private val onEvent: (UiEvent) -> Unit,
) : (UiEvent) -> Unit {
  override fun invoke(event: UiEvent) {
    session.launch {
      // In mode 1 a selected response option is passed on as event.withShouldProgress(); any other
      // event or mode goes through unchanged.
      if (event is UiEvent.ResponseOptionSelected && mode == 1) {
        onEvent.invoke(event.withShouldProgress())
      } else {
        onEvent.invoke(event)
      }
    }
  }
}

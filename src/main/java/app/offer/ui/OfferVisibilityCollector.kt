/*
 * Turns taps on the overlay backdrop into a close event. The collector runs as a pointer-input
 * block and installs a tap detector. Its handler checks the model's allowBackdropToClose. When
 * that is set, the handler marks the shared flag as sent and emits CloseSelected(true).
 */
package app.offer.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.creative.ComponentModel
import app.offers.UiEvent

internal class OfferVisibilityCollector(
    private val model: ComponentModel.Overlay,
    private val onEventSent: (UiEvent) -> Unit,
    private val sent: MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = VisibilityChangeHandler(
                model = model,
                sent = sent,
                onEventSent = onEventSent
            ),
        )
    }
}

private class VisibilityChangeHandler(
    private val model: ComponentModel.Overlay,
    private val sent: MutableState<Boolean>,
    private val onEventSent: (UiEvent) -> Unit,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // When backdrop closing is off, taps do nothing. Setting the flag here also stops the
        // popup's dismiss action from sending another close.
        if (model.allowBackdropToClose) {
            sent.value = true
            onEventSent(UiEvent.CloseSelected(true))
        }
    }
}

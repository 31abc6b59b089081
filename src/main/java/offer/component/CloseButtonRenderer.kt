/*
 * Renders the offer's close control through renderOffer with isCloseAction set. The row carries a
 * single "Close" accessibility label, and its children are hidden from accessibility. A click only
 * reports CloseSelected through onEventSent; acting on it is left to the event handler.
 */
package offer.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.raltetia.roktux.component.ModifierFactory
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import app.offer.ui.ComponentRenderer
import app.offer.ui.ModelRenderRegistry

class CloseButtonRenderer(
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory
) : ComponentRenderer<ComponentModel.CloseModel> {

    /**
     * A click sends CloseSelected(false).
     */
    @Composable
    override fun render(
        model: ComponentModel.CloseModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        renderOffer(
            model = model,
            factory = factory,
            modifierFactory = modifierFactory,
            modifier = modifier.semantics {
                // This label describes the whole clickable row. Because renderOffer marks each
                // child InvisibleToUser when isCloseAction is true, inner text or icons are not
                // announced separately from it.
                contentDescription = "Close"
            },
            offerState = offerState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            isCloseAction = true,
            onEventSent = onEventSent,
            onClicked = { onEventSent(UiEvent.CloseSelected(false)) }
        )
    }
}

/*
 * Renders a toggle that flips a per-key integer in offerState.customState between 0 and 1. Drawing
 * is delegated to renderOffer. The action lambda computes the opposite value and reports it as
 * UiEvent.SetCustomState, so this component keeps no state of its own.
 */
package offer.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.creative.ComponentModel
import app.offer.ui.ComponentRenderer
import app.offer.ui.ModelRenderRegistry
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory

class ToggleComponent(
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory
) : ComponentRenderer<ComponentModel.ToggleModel> {
    @Composable
    override fun render(
        model: ComponentModel.ToggleModel,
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
            modifier = modifier,
            offerState = offerState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            onEventSent = onEventSent
        ) {
            // A missing key counts as 0, so the first toggle sends 1. Any nonzero value, such as
            // 2, is treated as on and sends 0.
            val newState = if (offerState.customState.getOrDefault(model.key, 0) == 0) 1 else 0
            onEventSent(
                UiEvent.SetCustomState(
                    key = model.key,
                    value = newState
                )
            )
        }
    }
}

/*
 * Renders a clickable offer component by handing all drawing to renderOffer, along with the
 * injected registry and modifier factory. It passes renderOffer an action lambda that reports the
 * model's URL and link-open target as a UiEvent.UrlSelected through onEventSent.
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

class ClickableComponent(
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory
) : ComponentRenderer<ComponentModel.ClickableModel> {
    @Composable
    override fun render(
        model: ComponentModel.ClickableModel,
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
            // The URL and target are read from the model each time the lambda runs. Only an event
            // is emitted here, and acting on the link is left to whoever handles onEventSent.
            onEventSent(
                UiEvent.UrlSelected(
                    url = model.url,
                    linkOpenTarget = model.linkOpenTarget
                )
            )
        }
    }
}

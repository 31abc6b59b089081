package app.offer.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.raltetia.roktux.component.ModifierFactory
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import app.challenge.OfferUtils

internal class OfferComponentRenderer(
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.OfferCounter> {

    @Composable
    override fun render(
        model: ComponentModel.OfferCounter,
        modifier: Modifier,
        isActive: Boolean,
        offerState: OfferUiState,
        isLastOffer: Boolean,
        offerPosition: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        // A null result from formatOfferCounter leaves this component out entirely.
        val text = OfferUtils.formatOfferCounter(
            template = model.template,
            offer = offerState,
            viewableOffersCount = offerState.viewableItems
        ) ?: return

        // The style state is built even when the text is empty; the string shown comes from its
        // value, not from text directly.
        val counterTextStyleState = modifierFactory.composeTextModifier(
            text = text,
            textStates = model.textStates,
            offerPosition = offerPosition,
            isActive = isActive,
            isLastOffer = isLastOffer,
            offerState = offerState,
            textProperties = model.textProperties,
            handleUiEvent = onEventSent
        )

        if (text.isNotEmpty()) {
            // The transition modifier comes before the caller's modifier in the chain; text beyond
            // the state's maxLines is cut with an ellipsis.
            Text(
                text = counterTextStyleState.value,

                modifier = modifierFactory.composeTransitionModifier(
                    actions = model.properties,
                    viewAttributes = model.conditionalProperties,
                    offerPosition = offerPosition,
                    isActive = isActive,
                    isLastOffer = isLastOffer,
                    offerState = offerState
                ).then(modifier),
                overflow = TextOverflow.Ellipsis,
                maxLines = counterTextStyleState.maxLines,
                style = counterTextStyleState.textStyle
            )
        }
    }
}

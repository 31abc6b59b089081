/*
 * Renders an offer counter as a single Text that is cut off with an ellipsis. The counter string
 * comes from the model's template, filled in from the offer state. The modifier factory then turns
 * the model's text styles and properties into a text style state and a modifier. Each is resolved
 * for the current breakpoint, press state, dark mode and offer state. Nothing is drawn when the
 * template yields null or an empty string.
 */
package app.offer.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.raltetia.roktux.component.ModifierFactory
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import app.challenge.formatOfferCounter

internal class OfferComponentRenderer(
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.OfferCounter> {

    @Composable
    override fun render(
        model: ComponentModel.OfferCounter,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        // The offer state's viewableItems count is passed as the number of offers per page.
        val text = model.template.formatOfferCounter(
            offerState = offerState,
            maxOffersPerPage = offerState.viewableItems
        ) ?: return

        // This runs even for an empty string, because the emptiness check comes after it.
        val counterTextStyleState = modifierFactory.createTextStyle(
            text = text,
            styles = model.textStyles,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
            conditionalTransitionTextStyling = model.textTransition,
            onEventSent = onEventSent
        )

        if (text.isNotEmpty()) {
            // The factory-built modifier comes first and the caller's modifier is chained after
            // it. Line count comes from the style state's lineLimit.
            Text(
                text = counterTextStyleState.value,

                modifier = modifierFactory.createModifier(
                    modifiers = model.properties,
                    conditionalTransitionModifier = model.transition,
                    breakpointIndex = breakpointIndex,
                    isPressed = isPressed,
                    isDarkModeEnabled = isDarkModeEnabled,
                    offerState = offerState
                ).then(modifier),
                overflow = TextOverflow.Ellipsis,
                maxLines = counterTextStyleState.lineLimit,
                style = counterTextStyleState.textStyle
            )
        }
    }
}

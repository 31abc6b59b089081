/*
 * Renders a text component with Material 3 Text. Nothing is rendered when the model's text is
 * empty. The factory produces both the displayed string and the style from the model's styles,
 * breakpoint, pressed and dark-mode state, and builds the layout modifier from the model's
 * properties.
 */
package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory
import androidx.compose.material3.Text

class TextComponentRenderer(
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.TextComponentModel> {

    @Composable
    override fun render(
        model: ComponentModel.TextComponentModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit,
    ) {
        // An empty text renders nothing at all, not even an empty text.
        if (model.text.isNotEmpty()) {
            // The string shown is the value returned here, not model.text directly. The factory
            // also receives onEventSent.
            val textModifier = modifierFactory.createTextStyle(
                text = model.text,
                styles = model.textStyles,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed,
                isDarkModeEnabled = isDarkModeEnabled,
                offerState = offerState,
                conditionalTransitionTextStyling = model.textTransition,
                onEventSent = onEventSent,
            )

            // The factory modifier is placed before the caller's modifier, so it wraps it.
            Text(
                text = textModifier.value,
                modifier = modifierFactory.createModifier(
                    modifiers = model.properties,
                    conditionalTransitionModifier = model.transition,
                    breakpointIndex = breakpointIndex,
                    isPressed = isPressed,
                    isDarkModeEnabled = isDarkModeEnabled,
                    offerState = offerState,
                ).then(modifier),
                style = textModifier.textStyle,
            )
        }
    }

}

/*
 * Renders a response-option button by handing layout and click handling to renderOffer, and tags
 * it as positive or negative for tests. Everything depends on the model's responseOption. When it
 * is null, nothing is drawn. Otherwise its properties choose the test tag and are sent unchanged
 * inside the ResponseOptionSelected event on click, together with the current offer index and the
 * model's openLinks.
 */
package offer.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import com.raltetia.roktux.component.ModifierFactory
import keys.TypedKey
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertiesAndroid
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import app.offer.ui.ComponentRenderer
import app.offer.ui.ModelRenderRegistry

class ActionButtonRenderer(
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory
) : ComponentRenderer<ComponentModel.ButtonModel> {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun render(
        model: ComponentModel.ButtonModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        // With no response option, this composable emits nothing, so no button appears and no
        // click event can be sent.
        model.responseOption?.let { responseOption ->
            // Typed lookup of the "isPositive" flag in the response option's properties
            val properties = responseOption.properties
            // Boolean declares no type parameters, so this check passes before a typed key is
            // built from Boolean's boxed Java class.
            require(Boolean::class.typeParameters.isEmpty()) { "Value type cannot have type parameters" }
            // Only a stored value equal to true counts as positive. A missing key, a null or any
            // other value gives false, which selects the "negative_button" tag.
            val isPositive = properties[TypedKey(Boolean::class.javaObjectType, "isPositive")] == true
            // The test tag tells positive buttons from negative ones. The TestTagsAsResourceId semantics
            // property is set to false.
            renderOffer(
                model = model,
                factory = factory,
                modifierFactory = modifierFactory,
                modifier = modifier
                    .semantics { this[SemanticsPropertiesAndroid.TestTagsAsResourceId] = false }
                    .testTag(
                        if (isPositive) {
                            "positive_button"
                        } else {
                            "negative_button"
                        }
                    ),
                offerState = offerState,
                isDarkModeEnabled = isDarkModeEnabled,
                breakpointIndex = breakpointIndex,
                onEventSent = onEventSent,
                onClicked = {
                    onEventSent(
                        UiEvent.ResponseOptionSelected(
                            offerState.currentOfferIndex,
                            model.openLinks,
                            properties,
                            false
                        )
                    )
                }
            )
        }
    }
}

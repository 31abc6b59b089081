/*
 * Lays out a clickable container model as a horizontal row and renders each child through the
 * registry. A remembered interaction source supplies the pressed state. That state feeds the
 * container's own properties, the factory-built styling modifier and every child's render call, so
 * the whole row restyles together while pressed. Each child's weight and vertical alignment come
 * from its resolved first child's container properties.
 */
package offer.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import com.raltetia.roktux.component.ModifierFactory
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsProperties
import models.ContainerModel
import app.offers.OfferUiState
import app.offers.UiEvent
import app.offer.ui.ModelRenderRegistry
import app.offer.ui.resolveFirstChild

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun renderOffer(
    model: ContainerModel,
    factory: ModelRenderRegistry,
    modifierFactory: ModifierFactory,
    modifier: Modifier,
    offerState: OfferUiState,
    isDarkModeEnabled: Boolean,
    breakpointIndex: Int,
    isCloseAction: Boolean = false,
    onEventSent: (UiEvent) -> Unit,
    onClicked: () -> Unit
) {
    // Remembered so that the same source, and its press tracking, survives recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading isPressed.value below subscribes this composable, so a change in press state
    // recomposes the row with pressed styling.
    val isPressed = interactionSource.collectIsPressedAsState()
    val propsModel = ModifierFactory.rememberContainerProperties(
        model.properties,
        breakpointIndex,
        isPressed.value,
        null
    )
    // With indication set to null there is no ripple, so press feedback comes only from the
    // modifiers and properties that receive isPressed.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = { onClicked() }
            ).then(
                modifierFactory.createModifier(
                    model.modifierProps,
                    model.transitions,
                    breakpointIndex,
                    isPressed.value,
                    isDarkModeEnabled,
                    offerState
                )
            ),
        horizontalArrangement = propsModel.horizontalArrangement,
        verticalAlignment = BiasAlignment.Vertical(propsModel.alignmentBias)
    ) {
        // Null entries are dropped. Each remaining component is paired with resolveFirstChild's
        // result, which may be null and then yields no weight or alignment.
        model.components
            .filterNotNull()
            .map { m ->
                m to resolveFirstChild(m)
            }
            .forEach { (component, componentChild) ->
                val componentModifier = ModifierFactory
                    .rememberContainerProperties(componentChild?.containerProperties, breakpointIndex, isPressed.value, null)
                    .run {
                        var componentModifier: Modifier = Modifier

                        // A null weight leaves the child sized by its own content instead of
                        // sharing the row's remaining width.
                        weight?.let { weight ->
                            componentModifier = componentModifier
                                .weight(weight)
                        }
                        // A non-null bias overrides the row's verticalAlignment for this child
                        // alone.
                        selfAlignmentBias?.let { alignment ->
                            componentModifier =
                                componentModifier.align(BiasAlignment.Vertical(alignment))
                        }

                        return@run componentModifier
                    }

                // Each child receives the row's pressed state, offer state and event callback, so
                // nested components react to and report through the same channels.
                factory.renderModel(
                    component,
                    if (isCloseAction) {
                        // For close actions, every child gets the InvisibleToUser semantics property set to
                        // Unit.
                        componentModifier.semantics { this[SemanticsProperties.InvisibleToUser] = Unit }
                    } else {
                        componentModifier
                    },
                    isPressed.value,
                    offerState,
                    isDarkModeEnabled,
                    breakpointIndex,
                    onEventSent
                )
            }
    }
}

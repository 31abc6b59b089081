/*
 * Renders a ZStack model as a Compose Box, which draws its children layered on top of each other.
 * The Box's own modifier comes from modifierFactory, and the caller's modifier is appended after
 * it. Its content alignment is built from the container's arrangement and alignment biases. Each
 * non-null child gets its own alignment modifier from its resolved container properties. The child
 * is then drawn through the registry with the same pressed, state, dark-mode, breakpoint and event
 * arguments.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.raltetia.roktux.component.ModifierFactory
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent

internal class OfferListRenderer(
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.ZStack> {
    @Composable
    override fun render(
        model: ComponentModel.ZStack,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit,
    ) {
        // BiasAlignment takes the horizontal bias first, so arrangementBias sets horizontal
        // placement and alignmentBias sets vertical placement.
        val border = ModifierFactory.rememberContainerProperties(model.containerProperties, breakpointIndex, isPressed)

        Box(
            modifier = modifierFactory.createModifier(
                model.properties,
                model.transition,
                breakpointIndex,
                isPressed,
                isDarkModeEnabled,
                offerState,
            ).then(modifier),
            contentAlignment = BiasAlignment(border.arrangementBias, border.alignmentBias),
        ) {
            for (item in model.children) {
                // Null entries in children are skipped, not rendered.
                if (item == null) continue
                val resolved = resolveFirstChild(item)
                var itemModifier: Modifier = Modifier
                // A self-alignment bias is applied to both axes, so a bias of -1 gives
                // BiasAlignment(-1, -1), which places the child in the top-start corner. When it
                // is null, the child keeps the plain Modifier and follows the Box's
                // contentAlignment.
                ModifierFactory.rememberContainerProperties(resolved?.containerProperties, breakpointIndex, isPressed)
                    .selfAlignmentBias
                    ?.let { weight ->
                        itemModifier = itemModifier.align(BiasAlignment(weight, weight))
                    }
                // The registry receives the original item, not the resolved one, with the
                // alignment modifier built above.
                factory.renderModel(
                    item,
                    itemModifier,
                    isPressed,
                    offerState,
                    isDarkModeEnabled,
                    breakpointIndex,
                    onEventSent
                )
            }
        }
    }
}

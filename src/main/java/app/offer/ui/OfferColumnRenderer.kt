/*
 * Lays out an offer's children vertically in a Column, styles the container from the model and
 * passes each child back to the registry to render. Container properties resolved for the current
 * breakpoint and press state set the vertical arrangement and the horizontal alignment. Each
 * child's own properties add a weight or a horizontal alignment to the modifier it receives. A
 * remembered flag, set when any child reports alignment bias 2.0, switches the column to intrinsic
 * minimum height, which is read on the next recomposition.
 */
package app.offer.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory
import kotlin.ranges.coerceAtMost

/**
 * Renders an offer container with child content.
 * Children are laid out in a column.
 *
 * Features:
 * - Arranges children based on offer data
 * - Uses nested renderers for child content
 */
class OfferColumnRenderer(
    val factory: ModelRenderRegistry,
    val modifierFactory: ModifierFactory
) : ComponentRenderer<ComponentModel.OfferData> {

    @Composable
    override fun render(
        model: ComponentModel.OfferData,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        val containerProps = ModifierFactory.rememberContainerProperties(
            model.containerProperties, breakpointIndex, isPressed, null
        )
        // Starts false and is only ever set to true here, so once a child asks for intrinsic
        // sizing the column keeps that height for the life of this composition.
        val minWeight = remember { mutableStateOf(false) }

        // Model styles are built first and the caller's modifier is appended after them.
        val transitioned = modifierFactory.createModifier(
            model.styles,
            model.extraStyles,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled,
            offerState
        ).then(modifier)

        // Bias 2.0 acts as a marker rather than a position: either it or the child flag applies
        // Modifier.height(IntrinsicSize.Min).
        val sized = transitioned.then(
            if (containerProps.alignmentBias == 2.0f || minWeight.value)
                Modifier.height(androidx.compose.foundation.layout.IntrinsicSize.Min)
            else
                Modifier
        )
        val focusModifier = if (model.isFocusable) {
            // Remembered so focus interactions keep one source across recompositions; it is
            // created only while isFocusable is true.
            val focusSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
            Modifier.focusable(true, focusSource)
        } else {
            Modifier
        }

        // BiasAlignment runs from -1 (start) to 1 (end), so the 2.0 marker is mapped to the start
        // edge and every other bias passes through unchanged.
        val bias = if (containerProps.alignmentBias == 2.0f) -1.0f else containerProps.alignmentBias

        Column(
            modifier = sized.then(focusModifier),
            verticalArrangement = containerProps.verticalArrangement,
            horizontalAlignment = androidx.compose.ui.BiasAlignment.Horizontal(bias)
        ) {
            // Null children are skipped without affecting the others.
            model.children.forEach { child ->
                if (child == null) return@forEach
                // Layout hints come from whatever resolveFirstChild returns for this child, and a
                // null result is still passed to rememberContainerProperties.
                val props = ModifierFactory.rememberContainerProperties(
                    resolveFirstChild(child)?.containerProperties,
                    breakpointIndex,
                    isPressed,
                    null
                )
                var itemModifier: Modifier = Modifier
                // A weight of zero or less makes require throw IllegalArgumentException; for
                // example, weight 0.5 becomes Modifier.weight(0.5).
                props.weight?.let { w ->
                    require(w > 0.0) { "invalid weight $w; must be greater than zero" }
                    itemModifier = Modifier.weight(w.coerceAtMost(Float.MAX_VALUE))
                }
                // Child bias 2.0 sets the container flag instead of aligning the child; any other
                // value aligns only this child, for example 1.0 to the end edge, after any weight.
                props.selfAlignmentBias?.let { aligning ->
                    if (aligning == 2.0f) {
                        // This child needs the container sized to its intrinsic minimum.
                        minWeight.value = true
                    } else {
                        itemModifier = itemModifier.then(Modifier.align(androidx.compose.ui.BiasAlignment.Horizontal(aligning)))
                    }
                }
                // Every non-null child is rendered with the same press, state, theme and
                // breakpoint as the container.
                factory.renderModel(
                    child,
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

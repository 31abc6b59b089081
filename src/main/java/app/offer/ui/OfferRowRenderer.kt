/*
 * Lays out an offer row's children horizontally, resolving the row's and each child's container
 * properties for the current breakpoint and pressed state. Children may carry a weight and their
 * own vertical bias. A bias of 2f on the row or on any child switches the row to intrinsic min
 * height, and a selectable row scrolls horizontally.
 */
package app.offer.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory

class OfferRowRenderer (
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.OfferRowItem> {

    @Composable
    override fun render(
        model: ComponentModel.OfferRowItem,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        // Supplies the arrangement and the alignment bias. The 2f sentinel maps to -1f, top, for
        // vertical alignment, because bias positions lie between -1 and 1.
        val borderStyle = ModifierFactory.rememberContainerProperties(model.properties, breakpointIndex, isPressed, null)
        // A child sets this while the row content composes, after the row's modifier has already
        // read it. The state write then recomposes the row with intrinsic height. Nothing resets
        // it to false.
        val hasSelfAlignment = remember {mutableStateOf(false)}
        // Style and transition modifiers come first, and the caller's modifier is chained after
        // them.
        val rowModifier = modifierFactory.createModifier(
            model.style,
            model.transition,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled,
            offerState
        ).then(modifier)

        // An alignment bias of 2f is a sentinel that switches the row to intrinsic min height
        Row (
            modifier = rowModifier
                .then(if (borderStyle.alignmentBias == 2f) Modifier.height(IntrinsicSize.Min) else 
                    if (hasSelfAlignment.value) Modifier.height(IntrinsicSize.Min) else 
                        Modifier
                )
                .then(if (model.isSelectable) 
                    Modifier.horizontalScroll(rememberScrollState())
                    else Modifier
                )
            ,
            horizontalArrangement = borderStyle.horizontalArrangement,
            verticalAlignment = BiasAlignment.Vertical(if (borderStyle.alignmentBias == 2f) -1f else borderStyle.alignmentBias)
        ) {

            model.children.forEach { childModel ->
                if (childModel != null) {
                    val itemBorderStyle =
                        ModifierFactory.rememberContainerProperties(
                            childModel.containerProperties,
                            breakpointIndex,
                            isPressed,
                            null
                        )
                    var weightmod: Modifier = Modifier
                    val weight = itemBorderStyle.weight
                    // Weight only works inside the Row scope. A null weight leaves the child at
                    // its measured width.
                    if (weight != null) {
                        weightmod = Modifier.weight(weight)
                    }
                    val selfAlignmentBias = itemBorderStyle.selfAlignmentBias
                    if (selfAlignmentBias != null) {
                        // A child bias of 2f is not an alignment; it only raises the row flag.
                        // Example: weight 1f with bias 1f gives weight(1f).align(Bottom), while
                        // bias 2f leaves only weight(1f).
                        if (selfAlignmentBias == 2f) {
                            hasSelfAlignment.value = true
                        } else {
                            weightmod = weightmod.align(
                                BiasAlignment.Vertical(selfAlignmentBias)
                            )
                        }
                    }
                    factory.renderModel(childModel, weightmod,  isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
                }
            }
        }
    }
}

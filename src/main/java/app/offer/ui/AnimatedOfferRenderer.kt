/*
 * Shows a container node's children through AnimatedVisibility, so they appear and disappear with
 * the node's enter and exit transitions. Visibility comes from the node's predicates, is held in
 * remembered local state, and is raised to true by VisibilityEffect after the first composition.
 * Each non-null child gets its own AnimatedVisibility with the same flag and modifier.
 */
package app.offer.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory

class AnimatedOfferRenderer(
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.ContainerNode> {
    @Composable
    override fun render(
        model: ComponentModel.ContainerNode,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        // Keys both the remembered state and the effect, so any change replaces the local state
        // and relaunches the effect.
        val targetVisibility = evaluatePredicates(model.targetTransition, breakpointIndex, isDarkModeEnabled, offerState)
        // Start hidden when there is an enter/exit transition, so it can play once shown
        val localVisibility = remember(targetVisibility) {
            // Example: a true target with a fade enter starts false, then the effect sets true and
            // the fade plays. With both transitions None it starts true. A false target gives a
            // fresh false state, which runs the exit.
            mutableStateOf(
                targetVisibility &&
                    model.visibilityTarget.enter == EnterTransition.None &&
                    model.visibilityTarget.exit == ExitTransition.None
            )
        }

        LaunchedEffect(targetVisibility) {
            VisibilityEffect(targetVisibility, localVisibility)
        }

        val enter = model.visibilityTarget.enter
        val exit = model.visibilityTarget.exit

        model.children.forEachIndexed { _, childItem ->
            if (childItem != null) {
                AnimatedVisibility (
                    visible = localVisibility.value,
                    modifier = modifier,
                    enter = enter,
                    exit = exit,
                    ) {
                    ModifierFactory.rememberContainerProperties(
                        childItem.containerProperties,
                        breakpointIndex,
                        isPressed,
                        null
                    )
                    factory.renderModel(childItem, Modifier,  isPressed, offerState, isDarkModeEnabled, breakpointIndex, onEventSent)
                }
            }
        }
    }
}

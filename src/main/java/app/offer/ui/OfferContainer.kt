/*
 * Shows one offer at a time inside a NavHost and swaps offers with a modifier fade instead of
 * navigation transitions. When the target offer index changes, an effect sets the animation state
 * to Hide. When the fade-out ends, onExit replaces the back-stack entry with the target offer,
 * reports it through onEventSent and fades back in. The saveable showOffer flag lets the effect
 * skip its first run, and UiEvent.Back is sent once when the container enters composition.
 */
package app.offer.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raltetia.roktux.component.ModifierFactory
import app.offers.UiEvent
import app.offers.OfferUiState
import app.challenge.AnimationState
import app.challenge.animatedFade
import app.creative.ComponentModel.OfferContainerModel

/**
 * Renders the offer container component with navigation support for switching between multiple offers.
 *
 * This container uses Jetpack Compose Navigation to move between offers and
 * plays a visibility animation on each offer switch.
 *
 * @param factory The component factory
 * @param modifierFactory The factory that builds the offer's modifier
 */
internal class OfferContainer(
    val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory
) : ComponentRenderer<OfferContainerModel> {

    @Composable
    override fun render(
        model: OfferContainerModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        val navController = rememberNavController()
        // The start route is rebuilt only when currentOfferIndex changes, and NavHost reads it as
        // its start destination.
        val defaultArg = remember(offerState.currentOfferIndex) {
            NavOfferArgs(offerState.currentOfferIndex)
        }
        // Starts at Show, so the first offer is visible without waiting for a fade-in.
        var animationState by remember { mutableStateOf(AnimationState.Show) }

        var showOffer by rememberSaveable {
            mutableStateOf(true)
        }
        val focusRequester = remember { FocusRequester() }
        val newIndex = offerState.targetOfferIndex

        // The first run only clears the flag; later index changes hide the current offer
        LaunchedEffect(newIndex) {
            if (!showOffer) {
                animationState = AnimationState.Hide
                // Moves focus to the container, whose semantics carry the offer position.
                focusRequester.requestFocus()
            } else {
                showOffer = false
            }
        }

        // The fade gets half of model.transition.duration, e.g. 600 becomes 300. In onExit,
        // popping before navigating keeps a single offer entry on the back stack. Setting Show
        // last starts the fade-in only after the target offer is in place.
        val offerModifier = modifierFactory.createModifier(
            model.items,
            model.transitionStyles,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled,
            offerState,
        ).animatedFade(
            animationState, model.transition.duration / 2,
            onExit = {
                navController.popBackStack()
                navController.navigate(NavOfferArgs(offerState.targetOfferIndex))
                onEventSent(UiEvent.SetCurrentOffer(offerState.targetOfferIndex))
                animationState = AnimationState.Show
            }
        ).animateContentSize().then(modifier)

        val focusedModifier = offerModifier
            .semantics {
                // Indices are zero-based, so currentOfferIndex 0 with lastOfferIndex 2 reads
                // "Offer 1 of 3".
                contentDescription = "Offer %d of %d".format(
                    offerState.currentOfferIndex + 1,
                    offerState.lastOfferIndex + 1
                )
            }
            .focusRequester(focusRequester)
            .focusable()

        // Enter and exit transitions are None so that only the modifier fade is visible during a
        // switch.
        NavHost(
            navController = navController,
            startDestination = defaultArg,
            modifier = focusedModifier,
            enterTransition = {
                EnterTransition.None
            },
            exitTransition = {
                ExitTransition.None
            }
        ) {
            // Each NavOfferArgs destination renders through OfferComposable with the caller's
            // modifier, not offerModifier.
            composable<NavOfferArgs> { backStackEntry ->
                OfferComposable(
                    this@OfferContainer, modifier, isPressed,
                    offerState, isDarkModeEnabled,
                    breakpointIndex, onEventSent
                )(this, backStackEntry)
            }
        }
        // Keyed on Unit, so this runs once per entry into composition, not on each recomposition.
        LaunchedEffect(Unit) {
            onEventSent(UiEvent.Back)
        }
    }
}

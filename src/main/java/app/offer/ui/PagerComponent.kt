/*
 * Renders a paged offer view. A change of target offer fades the current page out, replaces the
 * navigation destination with the target offer, reports it through sendEvent and fades back in. A
 * saveable flag, a plain animation state and a focus requester work together to drive that swap.
 * Modifiers from the factory are wrapped with the fade and a content-size animation, then the
 * caller's modifier, and the NavHost node carries a page description and focus. The coerced
 * viewable index and one back event are also reported through sendEvent.
 */
package app.offer.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raltetia.roktux.component.ModifierFactory
import kotlin.math.ceil

public class PagerComponent(
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory
) : ComponentRenderer<ComponentModel.PagerModel> {

    @Composable
    override fun render(
        component: ComponentModel.PagerModel,
        modifier: Modifier,
        hasUnresolvedSizingModifier: Boolean,
        offerState: OfferUiState,
        isTransparent: Boolean,
        index: Int,
        sendEvent: (UiEvent) -> Unit
    ) {
        val navController = rememberNavController()
        // Rebuilt only when the current offer index changes, and used as the NavHost start
        // destination; later page swaps go through the navigation in onFadeComplete.
        val offerArgs = remember(offerState.currentOfferIndex) {
            NavOfferArgs(offerIndex = offerState.currentOfferIndex)
        }
        // Plain remember, unlike the flag below, so this starts at Show each time the composable
        // enters composition.
        val animationState = remember { mutableStateOf(AnimationState.Show) }

        val focusRequester = remember {
            FocusRequester()
        }
        // Kept with rememberSaveable so its cleared value survives saved-state restoration, while
        // the animation state above does not.
        val isInitialRender = rememberSaveable { mutableStateOf(true) }
        // The first composition only clears the flag; later target changes start the hide animation.
        LaunchedEffect(offerState.targetOfferIndex) {
            if (!isInitialRender.value) {
                animationState.value = AnimationState.Hide
                // Moves focus to the NavHost node, which attaches this requester ahead of
                // focusable().
                focusRequester.requestFocus()
            } else {
                isInitialRender.value = false
            }
        }

        // Recomputed on every recomposition from the component's viewable items, the last offer
        // index and the index passed in as highestApiIndex.
        val normalizedIndex = ViewableItemIndex.coerceViewableIndex(
            viewableItems = component.viewableItems,
            lastOfferIndex = offerState.lastOfferIndex,
            highestApiIndex = index
        )

        // Sends the index on first composition and again only when the coerced value changes.
        LaunchedEffect(normalizedIndex) {
            sendEvent(UiEvent.ViewableItemsChanged(normalizedIndex))
        }

        var resultModifier: Modifier = modifierFactory.h(
            component.paddingModifiers,
            component.backgroundModifier,
            index,
            hasUnresolvedSizingModifier,
            isTransparent,
            offerState
        )

        // Only half of animateHideDuration is passed, so a setting of 600 gives 300; the callback
        // pops the single page entry and navigates to the target before switching back to Show.
        resultModifier = OfferUtils.animatedFade(
            modifier = resultModifier,
            animationState = animationState.value,
            animationDuration = component.animationConfig.animateHideDuration / 2,
            onFadeComplete = {
                // Replace the current page with the target offer, then fade back in.
                navController.popBackStack()
                navController.navigate(
                    NavOfferArgs(offerIndex = offerState.targetOfferIndex)
                )
                sendEvent(UiEvent.SetCurrentOffer(offerState.targetOfferIndex))
                animationState.value = AnimationState.Show
            }
        ).animateContentSize().then(modifier)

        // Navigation transitions are None, so the fade on resultModifier is the only page-change
        // animation.
        NavHost(
            modifier = resultModifier
                .semantics(mergeDescendants = false) {
                    // Pages count in groups of viewableItems; for example, current index 4 with 2
                    // viewable gives ceil(5 / 2.0) = 3, and last index 5 gives ceil(6 / 2.0) = 3,
                    // read as Page 3 of 3.
                    val page = ceil((offerState.currentOfferIndex + 1) / offerState.viewableItems.toDouble()).toInt()
                    val totalPages = ceil((offerState.lastOfferIndex + 1) / offerState.viewableItems.toDouble()).toInt()
                    this.contentDescription = String.format("Page %d of %d", page, totalPages)
                }
                .focusRequester(focusRequester)
                .focusable(),
            navController = navController,
            startDestination = offerArgs,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            // The route ignores the entry's arguments and renders from normalizedIndex and
            // offerState, passing the caller's modifier rather than resultModifier.
            composable<NavOfferArgs> { entry ->
                NavOfferContent(
                    normalizedIndex,
                    this@PagerComponent,
                    modifier,
                    hasUnresolvedSizingModifier,
                    offerState,
                    isTransparent,
                    index,
                    sendEvent
                )
            }
        }

        // Keyed on Unit, so Back is sent once when this composable enters composition and not on
        // recompositions.
        LaunchedEffect(Unit) {
            sendEvent(UiEvent.Back)
        }
    }
}

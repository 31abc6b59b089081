/*
 * Shows the offers in a horizontal pager, with one page for each index from 0 to
 * offerState.lastOfferIndex. Each page is drawn through the registry as an EmptyOfferItem, using a
 * copy of offerState that carries that page's index. Swipes are reported as LayoutVariantSwiped. A
 * change of offerState.targetOfferIndex animates the pager to that page, sends SetCurrentOffer,
 * and then moves focus back to the container. The container's measured width feeds the percentage
 * peek-through padding, and user scrolling is turned off while a programmatic scroll runs.
 */
package app.offer.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.creative.ComponentModel
import app.creative.PeekThroughSizeModel
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil

class OfferPager constructor(
    private val factory: ModelRenderRegistry,
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.OfferModel> {

    @Composable
    override fun render(
        model: ComponentModel.OfferModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit,
    ) {
        // The page count lambda is read again on every access, so a lastOfferIndex of 4 gives 5
        // pages and a lastOfferIndex of -1 gives none.
        val pagerState = rememberPagerState(pageCount = {
            offerState.lastOfferIndex + 1
        })
        // This is false only while the animated scroll below runs, and it feeds userScrollEnabled
        // so a drag cannot compete with that animation.
        val isScrollable = remember { mutableStateOf(true) }

        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        val scope = rememberCoroutineScope()
        // This holds the pager width in pixels and stays 0 until the first measurement, so
        // percentage padding is 0 on the first composition.
        val containerWidth = remember { mutableIntStateOf(0) }

        // The resulting count sets the page size, the fling snap distance and the padding key, and
        // it is copied into every page's state.
        val viewableItems = coerceViewableIndex(
            breakpointIndex,
            model.viewableItems,
            offerState.lastOfferIndex,
        )
        // This is sent on every recomposition of render, not only when the count changes.
        onEventSent(UiEvent.ViewableItemsChanged(viewableItems = viewableItems))

        val containerProps = ModifierFactory.rememberContainerProperties(
            model.containerProps,
            breakpointIndex,
            isPressed,
        )

        // snapshotFlow emits the current page when collection starts and again each time it
        // changes.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }
                .collect { pageNumber ->
                    onEventSent(
                        UiEvent.LayoutVariantSwiped(
                            currentOffer = pageNumber,
                        ),
                    )
                }
        }

        LaunchedEffect(offerState.targetOfferIndex) {
            // The work runs in the composition's scope rather than the effect's, so a later target
            // change does not cancel an animation that is already running.
            scope.launch {
                // Nothing happens when the pager is already on the target, for example when the
                // initial target equals page 0.
                if (offerState.targetOfferIndex == pagerState.currentPage) return@launch
                isScrollable.value = false
                pagerState.animateScrollToPage(page = offerState.targetOfferIndex)
                onEventSent(
                    UiEvent.SetCurrentOffer(
                        currentOffer = offerState.targetOfferIndex,
                    ),
                )
                isScrollable.value = true
                // Focus is cleared and, after a 10 ms pause, requested on the container, whose
                // description then reports the new page.
                focusManager.clearFocus()
                delay(10)
                focusRequester.requestFocus()
            }
        }

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // The numbers use offerState.viewableItems, not the local count. With
                    // currentOfferIndex 4, lastOfferIndex 5 and 2 viewable items, this reads "Page
                    // 3 of 3".
                    contentDescription =
                        String.format(
                            "Page %d of %d",
                            ceil((offerState.currentOfferIndex.plus(1)) / offerState.viewableItems.toDouble()).toInt(),
                            ceil((offerState.lastOfferIndex.plus(1)) / offerState.viewableItems.toDouble()).toInt(),
                        )
                }
                .focusRequester(focusRequester)
                .focusable(),
        ) {
            val transitionModifier = modifierFactory.createModifier(
                model.style,
                model.transition,
                breakpointIndex,
                isPressed,
                isDarkModeEnabled,
                offerState,
            )
            // The transition modifier comes first and the caller's modifier follows it.
            val modifierWithTransitions = transitionModifier.then(modifier)
            // Each new width recomposes this block and recomputes the padding below.
            val pagerModifier = modifierWithTransitions.onSizeChanged {
                containerWidth.intValue = it.width
            }

            val pagerLayoutCombined = BiasAlignment.Vertical(containerProps.alignmentBias)

            val width = containerWidth.intValue
            val density = LocalDensity.current.density
            val pagerLayoutPadding =
                remember(breakpointIndex, width, density, viewableItems) {
                    val peekThroughSizes = model.peekThroughSize
                    if (peekThroughSizes.isEmpty()) {
                        PaddingValues(0.dp)
                    } else {
                        // A breakpointIndex past the end of the list uses the last entry. With two
                        // sizes, breakpointIndex 3 reads index 1.
                        val peekThroughSize = peekThroughSizes[
                            if (breakpointIndex <= peekThroughSizes.size - 1) breakpointIndex else peekThroughSizes.size - 1,
                        ]
                        // Percentage sizes are relative to the measured pager width, which is in px
                        val padding = when (peekThroughSize) {
                            is PeekThroughSizeModel.Fixed -> peekThroughSize.value
                            is PeekThroughSizeModel.Percentage -> width / density * (peekThroughSize.value / 100)
                        }
                        // PaddingValues with a single value pads all four sides.
                        PaddingValues(padding.dp)
                    }
                }

            // The gap is 0 when the container properties define none.
            val gap = containerProps.gap?.value ?: 0f

            // A fling moves at most viewableItems pages, and the caller's modifier is passed again
            // to each page item.
            HorizontalPager(
                state = pagerState,
                contentPadding = pagerLayoutPadding,
                pageSize = ViewableItemsPageSize(viewableItems),
                pageSpacing = gap.dp,
                verticalAlignment = pagerLayoutCombined,
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    pagerSnapDistance = PagerSnapDistance.atMost(viewableItems),
                ),
                userScrollEnabled = isScrollable.value,
                modifier = pagerModifier,
            ) { page ->
                factory.renderModel(
                    model = ComponentModel.EmptyOfferItem(),
                    modifier = modifier,
                    isPressed = isPressed,
                    offerState = offerState.copy(currentOfferIndex = page, viewableItems = viewableItems),
                    isDarkModeEnabled = isDarkModeEnabled,
                    breakpointIndex = breakpointIndex,
                    onEventSent = EventHandlerLambda(scope, viewableItems, onEventSent),
                )
            }

            // This runs once, when this content first enters composition, and sends Back then.
            LaunchedEffect(key1 = Unit) {
                onEventSent(UiEvent.Back)
            }
        }
    }
}

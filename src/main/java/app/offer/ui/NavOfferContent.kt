/*
 * Navigation destination content that renders count offer items in a column, each shifted to its
 * own offer index. Constructor arguments are copied into properties in init and read when the
 * composable is invoked with a back stack entry. The entry's route supplies the starting index,
 * and each item's events pass through a SingleOfferProgressForwarder before reaching the stored
 * callback.
 */
package app.offer.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.creative.ComponentModel
import app.offers.OfferUiState
import app.offers.UiEvent

class NavOfferContent(
    count: Int,
    items: OfferList,
    modifier: Modifier,
    shouldProgress: Boolean,
    offerState: OfferUiState,
    isActive: Boolean,
    index: Int,
    onEvent: (UiEvent) -> Unit,
    i: Int
) : (
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    val count: Int
    val items: OfferList
    val modifier: Modifier
    val shouldProgress: Boolean
    val offerState: OfferUiState
    val isActive: Boolean
    val index: Int
    val onEvent: (UiEvent) -> Unit
    val i: Int

    init {
        this.count = count
        this.items = items
        this.modifier = modifier
        this.shouldProgress = shouldProgress
        this.offerState = offerState
        this.isActive = isActive
        this.index = index
        this.onEvent = onEvent
        this.i = i
    }

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Decodes the entry's typed route into NavOfferArgs; offerIndex is where this page's run
        // of offers begins.
        val args = backStackEntry.toRoute<NavOfferArgs>()

        Column(modifier = Modifier) {
            repeat(count) { inner ->
                val item = ComponentModel.EmptyOfferItem()
                // Example: offerIndex 4 and count 3 render offers 4, 5 and 6, each with
                // lastOfferIndex 3.
                val offsetState = offerState.copy(
                    currentOfferIndex = args.offerIndex + inner,
                    lastOfferIndex = count
                )
                // Rebuilt only when count or onEvent changes, so items keep the same handler
                // across recompositions.
                val handler = remember(count, onEvent) {
                    SingleOfferProgressForwarder(count, onEvent)
                }

                items.factory.renderModel(
                    item,
                    modifier,
                    shouldProgress,
                    offsetState,
                    isActive,
                    index,
                    handler
                )
            }
        }
    }
}

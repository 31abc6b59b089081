package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offer.ui.OfferLazyRowLambda
import alignment.ImageAlignment
import gestures.FlingHandler
import arrangement.LayoutArrangement
import arrangement.LazyLayoutMeasurePolicy

internal class ComposableContentWrapper(
    private val modifier: Modifier,
    private val state: ListState,
    private val measurePolicy: LazyLayoutMeasurePolicy,
    private val beyondBoundsInfo: LayoutArrangement.BeyondBoundsInfo,
    private val contentPadding: ImageAlignment.AlignmentWeight,
    private val itemProvider: FlingHandler,
    private val userScrollEnabled: Boolean,
    private val content: OfferLazyRowLambda,
    private val param13: Int,
) {
    @Composable
    operator fun invoke() {
        // Forwards each constructor value unchanged; the constructor takes render's parameters
        // under render's names, in render's order.
        ItemContentRenderer.render(
            modifier = modifier,
            lazyListState = host,
            measurePolicy = state,
            beyondBoundsInfo = itemContentFactory,
            headerIndexes = pinnedItems,
            itemProvider = lazyListState,
            placementAnimator = enabled,
            render = content,
        )
    }
}

package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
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
        // Forwards each constructor value in render's order, with the current composer; bit 0 set
        // in the flag word makes render keep these captured arguments instead of its defaults.
        ItemContentRenderer.render(
            modifier,
            state,
            measurePolicy,
            beyondBoundsInfo,
            contentPadding,
            itemProvider,
            userScrollEnabled,
            content,
            currentComposer,
            param13 or 1,
        )
    }
}

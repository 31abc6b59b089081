/*
 * Stores every argument of the list composable as a field, so the same call can be replayed later
 * by invoking the object from a composable context.
 */
package app.compose

import alignment.ImageAlignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offer.ui.OfferLazyRowLambda
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import layout.LayoutArrangement
import layout.LazyLayoutMeasurePolicy

/**
 * Holds the arguments for re-running [LazyListContent.LazyList].
 */
public class LazyListComposable(
    public val modifier: Modifier,
    public val state: LazyListState,
    public val measurePolicy: LazyLayoutMeasurePolicy,
    public val itemProvider: LazyLayoutItemProvider,
    public val reverseLayout: Boolean,
    public val flingBehavior: ImageAlignment.AlignmentWeight,
    public val beyondBoundsInfo: LayoutArrangement.BeyondBoundsInfo,
    public val layoutInfo: OfferLazyRowLambda
) {

    /**
     * Invokes the composable
     */
    @Composable
    public operator fun invoke() {
        // All arguments are positional, so their order must match the parameter order of LazyList;
        // swapping two values of the same type would still compile but pass them to the wrong
        // parameters.
        LazyListContent.LazyList(
            modifier,
            state,
            measurePolicy,
            itemProvider,
            reverseLayout,
            flingBehavior,
            beyondBoundsInfo,
            layoutInfo
        )
    }
}

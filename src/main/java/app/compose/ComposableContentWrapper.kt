package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offer.ui.OfferLazyRowLambda
import androidx.compose.ui.BiasAlignment
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues

internal class ComposableContentWrapper(
    private val modifier: Modifier,
    private val host: LazyListState,
    private val state: PaddingValues,
    private val itemContentFactory: Arrangement.Horizontal,
    private val pinnedItems: BiasAlignment.Vertical,
    private val lazyListState: FlingBehavior,
    private val enabled: Boolean,
    private val content: OfferLazyRowLambda,
) {
    @Composable
    operator fun invoke() {
        // Forwards each constructor value unchanged, but the constructor names differ from
        // render's parameter names, so follow this mapping, not the names.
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

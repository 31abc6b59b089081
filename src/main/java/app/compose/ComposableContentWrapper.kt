package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.e_2
import app.offer.ui.OfferLazyRowLambda
import h2.c_2
import i1.i_2
import l1.b_2
import l1.h0_2

internal class ComposableContentWrapper(
    private val modifier: e_2,
    private val host: LazyListState,
    private val state: h0_2,
    private val itemContentFactory: b_2.d_2,
    private val pinnedItems: c_2.b_2,
    private val lazyListState: i_2,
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

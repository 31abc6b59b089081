/*
 * Passes a state styling block to mapStyle with BottomSheetContainerExtractor, and
 * BottomSheetStateBuilder uses it for own styles.
 */
package app.style

import network.model.BasicStateStylingBlock

internal object OwnStyleMarginResolver : Function1<BasicStateStylingBlock, Any?> {

    override fun invoke(
        p1: BasicStateStylingBlock,
    ): Any? = mapStyle(p1, BottomSheetContainerExtractor)
}

/*
 * Passes a state styling block to mapStyle, with ShapeOfBorderExtractor as the selector.
 */
package app.style

import network.model.BasicStateStylingBlock

internal object OwnStyleGResolver : Function1<BasicStateStylingBlock, Any?> {

    override fun invoke(
        p1: BasicStateStylingBlock,
    ): Any? = mapStyle(p1, ShapeOfBorderExtractor)
}

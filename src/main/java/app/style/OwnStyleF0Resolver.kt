/*
 * Passes a state styling block to mapStyle, with ProgressStyleExtractor as the selector.
 */
package app.style

import network.model.BasicStateStylingBlock

internal object OwnStyleF0Resolver : Function1<BasicStateStylingBlock, Any?> {

    override fun invoke(
        p1: BasicStateStylingBlock,
    ): Any? = mapStyle(p1, ProgressStyleExtractor)
}

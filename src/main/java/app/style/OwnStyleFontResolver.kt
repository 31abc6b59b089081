package app.style

import network.model.BasicStateStylingBlock

/**
 * Stateless singleton that pairs a state block with ProgressControlSpacingExtractor's spacing selector.
 */
internal object OwnStyleFontResolver : Function1<BasicStateStylingBlock, Any?> {

    override fun invoke(
        p1: BasicStateStylingBlock,
    ): Any? = mapStyle(p1, ProgressControlSpacingExtractor)
}

package app.style

import network.model.BasicStateStylingBlock

/**
 * Stateless singleton that pairs a state block with CloseButtonSpacingExtractor through mapStyle.
 */
internal object OwnStyleFResolver : Function1<BasicStateStylingBlock, Any?> {

    override fun invoke(
        p1: BasicStateStylingBlock,
    ): Any? = mapStyle(p1, CloseButtonSpacingExtractor)
}

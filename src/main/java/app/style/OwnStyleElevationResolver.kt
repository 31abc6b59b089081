package app.style

import network.model.BasicStateStylingBlock

/**
 * Stateless singleton that pairs a state block with OneByOneBorderExtractor's border selector.
 */
internal object OwnStyleElevationResolver : Function1<BasicStateStylingBlock, Any?> {

    override fun invoke(
        p1: BasicStateStylingBlock,
    ): Any? = mapStyle(p1, OneByOneBorderExtractor)
}

/*
 * Accepts any star-projected block, ignores it, and returns a new BasicStateStylingBlock(30, null,
 * null).
 */
package app.style

import network.model.BasicStateStylingBlock

internal object FallbackOwnStyleFactory : (network.model.BasicStateStylingBlock<*>) -> Any? by(
        { it -> BasicStateStylingBlock(30, null, null) }
)

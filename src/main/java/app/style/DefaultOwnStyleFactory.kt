/*
 * Ignores its input and always builds a new BasicStateStylingBlock(30, null, null).
 */
package app.style

import network.model.BasicStateStylingBlock

internal object DefaultOwnStyleFactory : (network.model.BasicStateStylingBlock) -> Any? by(
        { it -> BasicStateStylingBlock(30, null, null) }
)

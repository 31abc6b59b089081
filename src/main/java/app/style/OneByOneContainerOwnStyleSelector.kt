/*
 * Composes mapStyle with OneByOneContainerExtractor, giving a block's one-by-one container style.
 */
package app.style

internal object OneByOneContainerOwnStyleSelector : (network.model.BasicStateStylingBlock) -> Any? by(
        { ownStyle : network.model.BasicStateStylingBlock -> ownStyle.mapStyle(OneByOneContainerExtractor) }
)

/*
 * Maps a styling block's own style through TextStyleExtractor using mapStyle.
 */
package app.style

internal object TextStyleOwnStyleSelector : (network.model.BasicStateStylingBlock) -> Any? by(
        { ownStyle : network.model.BasicStateStylingBlock -> ownStyle.mapStyle(TextStyleExtractor) }
)

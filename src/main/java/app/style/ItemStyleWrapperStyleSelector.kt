/*
 * Maps a wrapper styling block's style through ItemStyleExtractor using mapStyle.
 */
package app.style

internal object ItemStyleWrapperStyleSelector : (network.model.BasicStateStylingBlock) -> Any? by(
        { wrapperStyle : network.model.BasicStateStylingBlock -> wrapperStyle.mapStyle(ItemStyleExtractor) }
)

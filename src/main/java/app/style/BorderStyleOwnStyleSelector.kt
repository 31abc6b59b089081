/*
 * Projects a state styling block's own style through BorderStyleExtractor via mapStyle.
 */
package app.style

internal object BorderStyleOwnStyleSelector : (network.model.BasicStateStylingBlock) -> Any? by(
        { ownStyle : network.model.BasicStateStylingBlock -> ownStyle.mapStyle(BorderStyleExtractor) }
)

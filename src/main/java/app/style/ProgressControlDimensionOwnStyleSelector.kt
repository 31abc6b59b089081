/*
 * Composes mapStyle with ProgressControlDimensionExtractor to pull a block's progress control
 * dimension.
 */
package app.style

internal object ProgressControlDimensionOwnStyleSelector : (network.model.BasicStateStylingBlock) -> Any? by(
        { ownStyle : network.model.BasicStateStylingBlock -> ownStyle.mapStyle(ProgressControlDimensionExtractor) }
)

/*
 * Passes a BasicStateStylingBlock to mapStyle with ProgressIndicatorDimensionGetter, which reads
 * dimension.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnProgressIndicatorDimensionMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, ProgressIndicatorDimensionGetter)
}

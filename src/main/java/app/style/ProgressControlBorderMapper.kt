/*
 * Maps each state of a progress control style to its optional border via mapStyle, so (A, null,
 * null) becomes (border of A, null, null).
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.Border
import network.model.ProgressControlStyle

internal object ProgressControlBorderMapper : (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<Border?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressControlStyle>): BasicStateStylingBlock<Border?> =
        ownStyle.mapStyle(ProgressControlBorderSelector)
}

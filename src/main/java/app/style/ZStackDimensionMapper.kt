/*
 * Maps each state of a z-stack style to its optional dimension via mapStyle, leaving missing
 * pressed or hovered states null.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.Size
import network.model.ZStackStyle

internal object ZStackDimensionMapper : (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<Size?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<Size?> =
        ownStyle.mapStyle(ZStackDimensionSelector)
}

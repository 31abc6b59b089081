/*
 * Maps each state of a z-stack style to its optional background via mapStyle, so (A, null, null)
 * becomes (background of A, null, null).
 */
package app.style

import network.model.Background
import network.model.BasicStateStylingBlock
import network.model.ZStackStyle

internal object ZStackBackgroundMapper : (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<Background?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<Background?> =
        ownStyle.mapStyle(ZStackBackgroundSelector)
}

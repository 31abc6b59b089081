/*
 * Turns each state of a static link style into its optional flexChild via mapStyle, keeping
 * missing pressed or hovered states null.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.FlexChild
import network.model.StaticLinkStyles

internal object StaticLinkFlexChildMapper : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<FlexChild?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<FlexChild?> =
        ownStyle.mapStyle(StaticLinkFlexChildSelector)
}

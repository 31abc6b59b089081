/*
 * Turns each state of a rich text style into its optional flexChild via mapStyle, leaving missing
 * pressed or hovered states null.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.FlexChild
import network.model.RichTextStyle

internal object RichTextFlexChildMapper : (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<FlexChild?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RichTextStyle>): BasicStateStylingBlock<FlexChild?> =
        ownStyle.mapStyle(RichTextFlexChildSelector)
}

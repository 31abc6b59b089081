/*
 * Maps each state of a rich text style to its text field, typed Action, through mapStyle and
 * RichTextTextSelector.
 */
package app.style

import network.model.Action
import network.model.BasicStateStylingBlock
import network.model.RichTextStyle

internal object RichTextTextMapper : (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<Action> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RichTextStyle>): BasicStateStylingBlock<Action> =
        ownStyle.mapStyle(RichTextTextSelector)
}

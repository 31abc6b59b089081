/*
 * Returns a rich text style's text field, which is typed as a non-null Action.
 */
package app.style

import network.model.Action
import network.model.RichTextStyle

internal object RichTextTextSelector : (RichTextStyle) -> Action {
    override fun invoke(style: RichTextStyle): Action = style.text
}

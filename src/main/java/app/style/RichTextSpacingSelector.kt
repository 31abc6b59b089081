/*
 * Selector returning a RichTextStyle's spacing; RichTextOwnStyleSelector passes it to mapStyle.
 */
package app.style

import network.model.RichTextStyle

internal val RichTextSpacingSelector: (RichTextStyle) -> Any? = { style -> style.spacing }

/*
 * Maps a basic-state styling block through mapStyle using RichTextSpacingSelector.
 */
package app.style

import network.model.BasicStateStylingBlock

internal val RichTextOwnStyleSelector: (BasicStateStylingBlock) -> Any? =
    { ownStyle -> mapStyle(ownStyle, RichTextSpacingSelector) }

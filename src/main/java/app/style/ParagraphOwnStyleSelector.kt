/*
 * Maps a basic-state styling block through mapStyle using ParagraphStyleSelector.
 */
package app.style

import network.model.BasicStateStylingBlock

internal val ParagraphOwnStyleSelector: (BasicStateStylingBlock) -> Any? =
    { ownStyle -> mapStyle(ownStyle, ParagraphStyleSelector) }

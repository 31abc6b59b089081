/*
 * Maps a basic-state styling block through mapStyle using BasicTextSelector.
 */
package app.style

import network.model.BasicStateStylingBlock

internal val BasicTextOwnStyleSelector: (BasicStateStylingBlock) -> Any? =
    { ownStyle -> mapStyle(ownStyle, BasicTextSelector) }

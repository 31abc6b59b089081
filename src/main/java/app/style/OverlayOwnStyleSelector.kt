/*
 * Maps a basic-state styling block through mapStyle using OverlayContainerSelector.
 */
package app.style

import network.model.BasicStateStylingBlock

internal val OverlayOwnStyleSelector: (BasicStateStylingBlock) -> Any? =
    { ownStyle -> mapStyle(ownStyle, OverlayContainerSelector) }

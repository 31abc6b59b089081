/*
 * Maps a basic-state styling block to cell container properties through mapStyle and
 * CellStyleExtractor.
 */
package app.style

import network.model.BasicStateStylingBlock

internal val CellOwnStyleSelector: (BasicStateStylingBlock) -> Any? =
    { ownStyle -> mapStyle(ownStyle, CellStyleExtractor) }

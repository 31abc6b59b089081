/*
 * Passes a BasicStateStylingBlock with OverlayStyleSelector to mapStyle, returning its result.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnOverlayStyleMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, OverlayStyleSelector)
}

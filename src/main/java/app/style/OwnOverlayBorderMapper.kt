/*
 * Passes a BasicStateStylingBlock to mapStyle with OverlayBorderGetter, which reads border.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnOverlayBorderMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, OverlayBorderGetter)
}

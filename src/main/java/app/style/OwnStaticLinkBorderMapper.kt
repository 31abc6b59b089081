/*
 * Passes a BasicStateStylingBlock to mapStyle with StaticLinkBorderGetter, which reads border.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnStaticLinkBorderMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, StaticLinkBorderGetter)
}

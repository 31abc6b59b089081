/*
 * Passes a BasicStateStylingBlock to mapStyle with CreativeResponseBackgroundGetter, which reads
 * background.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnCreativeResponseBackgroundMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, CreativeResponseBackgroundGetter)
}

/*
 * Passes a BasicStateStylingBlock with CreativeResponseStyleSelector to mapStyle, returning its
 * result.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnCreativeResponseStyleMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, CreativeResponseStyleSelector)
}

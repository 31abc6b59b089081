/*
 * Passes a BasicStateStylingBlock with AdditionalStyleSelector to mapStyle, returning its result.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnAdditionalStyleMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, AdditionalStyleSelector)
}

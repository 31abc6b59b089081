/*
 * Passes a state styling block to mapStyle with OwnStyleSelector, giving an untyped result.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnStyleResolver: (BasicStateStylingBlock<*>) -> Any? = { ownStyle ->
    mapStyle(ownStyle, OwnStyleSelector)
}

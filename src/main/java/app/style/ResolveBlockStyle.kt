/*
 * Passes a state styling block to mapStyle with BlockStyleSelector, giving an untyped result.
 */
package app.style

import network.model.BasicStateStylingBlock

val ResolveBlockStyle: (BasicStateStylingBlock<*>) -> Any? = { ownStyle ->
    mapStyle(ownStyle, BlockStyleSelector)
}

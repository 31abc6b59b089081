/*
 * Passes a state styling block to mapStyle with FrameStyleSelector, giving an untyped result.
 */
package app.style

import network.model.BasicStateStylingBlock

val ResolveFrameStyle: (BasicStateStylingBlock<*>) -> Any? = { ownStyle ->
    mapStyle(ownStyle, FrameStyleSelector)
}

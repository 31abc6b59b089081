/*
 * Passes a state styling block to mapStyle with GraphicStyleSelector, giving an untyped result.
 */
package app.style

import network.model.BasicStateStylingBlock

val ResolveGraphicStyle: (BasicStateStylingBlock<*>) -> Any? = { ownStyle ->
    mapStyle(ownStyle, GraphicStyleSelector)
}

/*
 * Passes a link state styling block to mapStyle with LinkTextStyleSelector, giving an untyped
 * result.
 */
package app.style

import network.model.BasicStateStylingBlock

val ResolveLinkStyle: (BasicStateStylingBlock<*>) -> Any? = { linkStyle ->
    mapStyle(linkStyle, LinkTextStyleSelector)
}

/*
 * Passes a state styling block to mapStyle, using StaticLinkContainerGetter to pick each style's
 * container.
 */
package app.style

import network.model.BasicStateStylingBlock

val ResolveStaticLinkContainer: (BasicStateStylingBlock<*>) -> Any? = { ownStyle -> mapStyle(ownStyle, StaticLinkContainerGetter) }

/*
 * Passes a state styling block to mapStyle, using ProgressControlContainerGetter to pick each
 * style's container.
 */
package app.style

import network.model.BasicStateStylingBlock

val ResolveProgressControlContainer: (BasicStateStylingBlock<*>) -> Any? = { ownStyle -> mapStyle(ownStyle, ProgressControlContainerGetter) }

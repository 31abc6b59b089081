/*
 * Lambda that reads container from a ProgressControlStyle; ResolveProgressControlContainer passes
 * it to mapStyle.
 */
package app.style

import network.model.ProgressControlStyle

val ProgressControlContainerGetter = { style: ProgressControlStyle -> style.container }

/*
 * Exposes a StaticIconStyles instance's background property, widened to Any?.
 */
package app.style

import network.model.StaticIconStyles

val StaticIconBackgroundGetter: (StaticIconStyles) -> Any? = { style -> style.background }

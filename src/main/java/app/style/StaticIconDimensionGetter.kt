/*
 * Exposes a StaticIconStyles instance's dimension property, widened to Any?.
 */
package app.style

import network.model.StaticIconStyles

val StaticIconDimensionGetter: (StaticIconStyles) -> Any? = { style -> style.dimension }

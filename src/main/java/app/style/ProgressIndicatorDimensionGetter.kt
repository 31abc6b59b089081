/*
 * Exposes a ProgressIndicatorStyles instance's dimension property, widened to Any?.
 */
package app.style

import network.model.ProgressIndicatorStyles

val ProgressIndicatorDimensionGetter: (ProgressIndicatorStyles) -> Any? = { style -> style.dimension }

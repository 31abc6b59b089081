/*
 * Exposes a ProgressIndicatorStyles instance's background property, widened to Any?.
 */
package app.style

import network.model.ProgressIndicatorStyles

val ProgressIndicatorBackgroundGetter: (ProgressIndicatorStyles) -> Any? = { style -> style.background }

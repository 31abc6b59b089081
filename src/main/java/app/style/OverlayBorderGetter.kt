/*
 * Exposes an OverlayStyles instance's border property, widened to Any?.
 */
package app.style

import network.model.OverlayStyles

val OverlayBorderGetter: (OverlayStyles) -> Any? = { style -> style.border }

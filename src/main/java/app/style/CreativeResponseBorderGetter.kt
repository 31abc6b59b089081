/*
 * Exposes a CreativeResponseStyles instance's border property, widened to Any?.
 */
package app.style

import network.model.CreativeResponseStyles

val CreativeResponseBorderGetter: (CreativeResponseStyles) -> Any? = { style -> style.border }

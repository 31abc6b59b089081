/*
 * Exposes a CreativeResponseStyles instance's background property, widened to Any?.
 */
package app.style

import network.model.CreativeResponseStyles

val CreativeResponseBackgroundGetter: (CreativeResponseStyles) -> Any? = { style -> style.background }

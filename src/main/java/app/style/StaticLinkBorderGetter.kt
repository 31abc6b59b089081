/*
 * Exposes a StaticLinkStyles instance's border property, widened to Any?.
 */
package app.style

import network.model.StaticLinkStyles

val StaticLinkBorderGetter: (StaticLinkStyles) -> Any? = { style -> style.border }

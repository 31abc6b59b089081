/*
 * Exposes a RowStyle instance's spacing property, widened to Any? for generic callers.
 */
package app.style

import network.model.RowStyle

val RowSpacingGetter: (RowStyle) -> Any? = { style -> style.spacing }

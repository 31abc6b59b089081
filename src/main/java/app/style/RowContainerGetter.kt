/*
 * Exposes a RowStyle instance's container property, widened to Any? for generic callers.
 */
package app.style

import network.model.RowStyle

val RowContainerGetter: (RowStyle) -> Any? = { style -> style.container }

/*
 * Exposes a RowStyle instance's flexChild property, widened to Any? for generic callers.
 */
package app.style

import network.model.RowStyle

val RowFlexChildGetter: (RowStyle) -> Any? = { style -> style.flexChild }

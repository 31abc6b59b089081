/*
 * Selector returning a ColumnStyle's container value; columnToLayout also uses it for flex items.
 */
package app.style

import network.model.ColumnStyle

internal val ColumnContainerSelector: (ColumnStyle) -> Any? = { style -> style.container }

/*
 * Selector returning the text value of a BasicTextStyle, typed as Any?.
 */
package app.style

import network.model.BasicTextStyle

internal val BasicTextSelector: (BasicTextStyle) -> Any? = { it.text }

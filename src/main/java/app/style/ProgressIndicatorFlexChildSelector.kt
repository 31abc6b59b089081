/*
 * Selector returning the flexChild value of a ProgressIndicatorStyles, typed as Any?.
 */
package app.style

import network.model.ProgressIndicatorStyles

internal val ProgressIndicatorFlexChildSelector: (ProgressIndicatorStyles) -> Any? = { style -> style.flexChild }

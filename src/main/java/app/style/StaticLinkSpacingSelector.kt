/*
 * Selector returning the spacing value of a StaticLinkStyles, typed as Any?.
 */
package app.style

import network.model.StaticLinkStyles

internal val StaticLinkSpacingSelector: (StaticLinkStyles) -> Any? = { style -> style.spacing }

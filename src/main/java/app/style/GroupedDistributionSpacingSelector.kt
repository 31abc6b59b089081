/*
 * Selector returning the spacing value of a GroupedDistributionStyles, typed as Any?.
 */
package app.style

import network.model.GroupedDistributionStyles

internal val GroupedDistributionSpacingSelector: (GroupedDistributionStyles) -> Any? = { style -> style.spacing }

/*
 * Selector returning the container value of a GroupedDistributionStyles, typed as Any?.
 */
package app.style

import network.model.GroupedDistributionStyles

internal val GroupedDistributionContainerSelector: (GroupedDistributionStyles) -> Any? = { style -> style.container }

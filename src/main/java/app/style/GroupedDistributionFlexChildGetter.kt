/*
 * Lambda that returns the flexChild property of a GroupedDistributionStyles value.
 */
package app.style

import network.model.GroupedDistributionStyles

val GroupedDistributionFlexChildGetter = { style: GroupedDistributionStyles ->
    style.flexChild
}

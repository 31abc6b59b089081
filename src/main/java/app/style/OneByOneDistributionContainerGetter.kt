/*
 * Exposes a OneByOneDistributionStyles instance's container property, widened to Any?.
 */
package app.style

import network.model.OneByOneDistributionStyles

val OneByOneDistributionContainerGetter: (OneByOneDistributionStyles) -> Any? = { style -> style.container }

/*
 * Passes a BasicStateStylingBlock to mapStyle with OneByOneDistributionContainerGetter, which
 * reads container.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnOneByOneDistributionContainerMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, OneByOneDistributionContainerGetter)
}

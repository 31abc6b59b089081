/*
 * Passes a BasicStateStylingBlock with OneByOneDistributionStyleSelector to mapStyle, returning
 * its result.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnOneByOneDistributionStyleMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, OneByOneDistributionStyleSelector)
}

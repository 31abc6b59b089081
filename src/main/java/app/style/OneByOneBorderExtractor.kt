/*
 * Selects the border of one-by-one distribution styles and returns it untyped as Any?.
 */
package app.style

import network.model.OneByOneDistributionStyles

internal object OneByOneBorderExtractor : Function1<OneByOneDistributionStyles, Any?> {

    override fun invoke(
        p1: OneByOneDistributionStyles,
    ): Any? = p1.border
}

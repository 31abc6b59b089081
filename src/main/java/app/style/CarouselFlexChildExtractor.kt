/*
 * Selects the flex-child style from carousel distribution styles and returns it as Any?.
 */
package app.style

import network.model.CarouselDistributionStyles

internal object CarouselFlexChildExtractor : Function1<CarouselDistributionStyles, Any?> {

    override fun invoke(
        p1: CarouselDistributionStyles,
    ): Any? = p1.flexChild
}

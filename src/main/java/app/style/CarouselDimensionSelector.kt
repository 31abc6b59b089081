/*
 * Returns the dimension of a carousel distribution style as a Size, or null when unset.
 */
package app.style

import network.model.CarouselDistributionStyles
import network.model.Size

internal object CarouselDimensionSelector : (CarouselDistributionStyles) -> Size? {
    override fun invoke(style: CarouselDistributionStyles): Size? = style.dimension
}

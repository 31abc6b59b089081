/*
 * Returns the container of a carousel distribution style, or null when the style sets none.
 */
package app.style

import network.model.CarouselDistributionStyles
import network.model.Container

internal object CarouselContainerSelector : (CarouselDistributionStyles) -> Container? {
    override fun invoke(style: CarouselDistributionStyles): Container? = style.container
}

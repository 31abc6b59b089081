/*
 * Returns the border of a carousel distribution style, or null when the style sets none.
 */
package app.style

import network.model.Border
import network.model.CarouselDistributionStyles

internal object CarouselBorderSelector : (CarouselDistributionStyles) -> Border? {
    override fun invoke(style: CarouselDistributionStyles): Border? = style.border
}

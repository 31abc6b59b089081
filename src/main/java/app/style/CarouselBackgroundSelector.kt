/*
 * Returns the background of a carousel distribution style, or null when the style sets none.
 */
package app.style

import network.model.Background
import network.model.CarouselDistributionStyles

internal object CarouselBackgroundSelector : (CarouselDistributionStyles) -> Background? {
    override fun invoke(style: CarouselDistributionStyles): Background? = style.background
}

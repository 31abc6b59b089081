/*
 * Returns the spacing of a carousel distribution style, or null when the style sets none.
 */
package app.style

import network.model.CarouselDistributionStyles
import network.model.Spacing

internal object CarouselSpacingSelector : (CarouselDistributionStyles) -> Spacing? {
    override fun invoke(style: CarouselDistributionStyles): Spacing? = style.spacing
}

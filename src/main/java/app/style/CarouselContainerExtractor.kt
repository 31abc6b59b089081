/*
 * Reads the container field from a carousel distribution style object.
 */
package app.style

internal object CarouselContainerExtractor : (network.model.CarouselDistributionStyles) -> Any? by(
        { style : network.model.CarouselDistributionStyles -> style.`container` }
)

/*
 * Serializable wrapper around the carousel distribution's own list of stateless styling blocks.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistributionElements(
    val own: List<StatelessStylingBlock<CarouselDistributionStyles>>
)

/*
 * Serializable carousel layout data; the optional styles are generic in a covariant predicate
 * type.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Viewable item entries are UByte, so each holds 0 through 255; styles become null when the field
 * is absent.
 */
@Serializable
@SerialName("com.raltetia.network.model.CarouselDistributionModel")
data class CarouselDistributionModel<out Predicates>(
    val viewableItems: List<UByte>,
    val peekThroughSize: List<PeekThroughSize>,
    val styles: LayoutStyle<CarouselDistributionElements,
            ConditionalStyleTransition<CarouselDistributionTransitions, Predicates>>? = null,
)

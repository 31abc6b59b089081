/*
 * A height is one of three variants, and kotlinx.serialization picks the variant from each
 * subclass's SerialName discriminator value.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DimensionHeightValue {
    /**
     * Fit wraps another model type, not a number.
     */
    @Serializable
    @SerialName("fit")
    data class Fit(val value: DimensionHeightFitValue) : DimensionHeightValue()
    @Serializable
    @SerialName("fixed")
    data class Fixed(val value: Float) : DimensionHeightValue()
    @Serializable
    @SerialName("percentage")
    data class Percentage(val value: Float) : DimensionHeightValue()
}

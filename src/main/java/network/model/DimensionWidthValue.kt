/*
 * Represents a width as one of three serializable variants. On encoding, kotlinx.serialization
 * tags each value with its variant's serial name, and decoding uses that tag to rebuild the
 * matching subclass.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DimensionWidthValue")
sealed class DimensionWidthValue {
    @Serializable
    @SerialName("fixed")
    data class Fixed(
        val value: Float
    ) : DimensionWidthValue()

    @Serializable
    @SerialName("percentage")
    data class Percentage(
        val value: Float
    ) : DimensionWidthValue()

    @Serializable
    @SerialName("fit")
    data class Fit(
        val value: DimensionWidth
    ) : DimensionWidthValue()
}

package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized data picks the subclass by its "Fixed" or "Percentage" serial name, so renaming
 * either breaks decoding.
 */
@Serializable
@SerialName("com.raltetia.network.model.PeekThroughSize")
public sealed class PeekThroughSize {
    /**
     * Fixed size
     *
     * @property value the size
     */
    @Serializable
    @SerialName("Fixed")
    public data class Fixed(val value: Float) : PeekThroughSize()

    /**
     * Size as a percentage
     *
     * @property value the percentage
     */
    @Serializable
    @SerialName("Percentage")
    public data class Percentage(val value: Float) : PeekThroughSize()
}

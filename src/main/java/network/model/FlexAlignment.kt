/*
 * Enum of four flex alignment options, serialized as their lowercase hyphenated names.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.FlexAlignment")
enum class FlexAlignment(private val string: String) {
    /**
     * Each entry's SerialName, not the private string field, sets its serialized text.
     */
    @SerialName("center") Center("center"),
    @SerialName("flex-start") FlexStart("flex-start"),
    @SerialName("flex-end") FlexEnd("flex-end"),
    @SerialName("stretch") Stretch("stretch")
}

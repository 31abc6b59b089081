/*
 * Enumerates three flex justification options that serialize to CSS-style strings.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FlexJustification(private val string: String) {
    /**
     * SerialName alone sets the serialized text; the constructor string repeats it.
     */
    @SerialName("center")
    Center("center"),

    @SerialName("flex-start")
    FlexStart("flex-start"),

    @SerialName("flex-end")
    FlexEnd("flex-end")
}

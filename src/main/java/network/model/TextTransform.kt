package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName equals its string property, so the JSON form and string always match.
 */
@Serializable
enum class TextTransform(val string: String) {
    @SerialName("capitalize")
    Capitalize("capitalize"),
    @SerialName("uppercase")
    Uppercase("uppercase"),
    @SerialName("lowercase")
    Lowercase("lowercase"),
    @SerialName("none")
    None("none")
}

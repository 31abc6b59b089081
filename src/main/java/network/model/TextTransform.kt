/*
 * Serializable enum of text case transforms, each encoded under its lowercase SerialName.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Case change applied to a text
 */
@Serializable
@SerialName("com.raltetia.network.model.TextTransform")
enum class TextTransform(private val string: String) {
    /**
     * The class-level SerialName only names the descriptor, while each entry is written with its
     * own name.
     */
    @SerialName("capitalize")
    Capitalize("capitalize"),

    @SerialName("uppercase")
    Uppercase("uppercase"),

    @SerialName("lowercase")
    Lowercase("lowercase"),

    /**
     * None is a serialized value of its own, so "no transform" is encoded explicitly.
     */
    @SerialName("none")
    None("none"),
}

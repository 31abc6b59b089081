/*
 * Declares two hiding modes; kotlinx serialization reads and writes each as its lowercase
 * @SerialName text.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WhenHidden(private val string: String) {
    @SerialName("visually")
    Visually("visually"),

    @SerialName("functionally")
    Functionally("functionally"),
    ;
}

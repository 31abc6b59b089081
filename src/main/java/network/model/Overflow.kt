/*
 * Serializable overflow mode, either hidden or visible, exchanged as lowercase strings.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.Overflow")
enum class Overflow(@Suppress("unused") private val string:String) {
    @SerialName("hidden")
    Hidden("hidden"),

    @SerialName("visible")
    Visible("visible"),
}

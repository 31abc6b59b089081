/*
 * Serializable two-value direction enum whose constants also expose a matching string property.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ProgressionDirection")
enum class ProgressionDirection(val string: String) {
    /**
     * Each serial name equals its constant's string.
     */
    @SerialName("Forward")
    Forward("Forward"),
    @SerialName("Backward")
    Backward("Backward");
}

package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a scrolling container snaps to its children once a scroll ends.
 */
@Serializable
@SerialName("com.raltetia.network.model.ScrollSnapType")
enum class ScrollSnapType(private val string: String) {
    @SerialName("none")
    None("none"),

    @SerialName("mandatory")
    Mandatory("mandatory"),

    @SerialName("proximity")
    Proximity("proximity"),
}

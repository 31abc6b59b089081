package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Vertical placement of a text against the line's baseline
 */
@Serializable
@SerialName("com.raltetia.network.model.FontBaselineAlignment")
enum class FontBaselineAlignment(private val string: String) {
    @SerialName("baseline")
    Baseline("baseline"),

    @SerialName("super")
    Super("super"),

    @SerialName("sub")
    Sub("sub"),
}

/*
 * Lists the nine anchor points a background image can take. Each constant is read from and written
 * to JSON under its lowercase, hyphenated SerialName, and also keeps that same text in a private
 * string.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Position of background image
 */
@Serializable
@SerialName("com.raltetia.network.model.BackgroundImagePosition")
enum class BackgroundImagePosition(private val string: String) {
    @SerialName("top")
    Top("top"),

    @SerialName("right")
    Right("right"),

    @SerialName("bottom")
    Bottom("bottom"),

    @SerialName("left")
    Left("left"),

    @SerialName("center")
    Center("center"),

    /**
     * Compound positions put the vertical side first, then the horizontal, joined by a hyphen, so
     * text such as "right-top" matches no constant.
     */
    @SerialName("top-right")
    TopRight("top-right"),

    @SerialName("top-left")
    TopLeft("top-left"),

    @SerialName("bottom-left")
    BottomLeft("bottom-left"),

    @SerialName("bottom-right")
    BottomRight("bottom-right"),
}

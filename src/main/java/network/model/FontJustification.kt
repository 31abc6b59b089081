/*
 * Decodes text justification names such as "left" or "justify" into enum constants through their
 * serial names.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class FontJustification(private val string: String) {
    @SerialName("left")
    Left(string = "left"),

    @SerialName("right")
    Right(string = "right"),

    @SerialName("center")
    Center(string = "center"),

    /**
     * Start and End are serialized as their own values, not as aliases of Left or Right.
     */
    @SerialName("start")
    Start(string = "start"),

    @SerialName("end")
    End(string = "end"),

    @SerialName("justify")
    Justify(string = "justify"),
}

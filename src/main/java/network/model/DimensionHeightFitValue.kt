/*
 * Lists the two height-fit modes as a serializable enum.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DimensionHeightFitValue")
enum class DimensionHeightFitValue(private val string: String) {
    /**
     * The SerialName sets the text each entry is written and read as.
     */
    @SerialName("wrap-content")
    WrapContent("wrap-content"),
    @SerialName("fit-height")
    FitHeight("fit-height")
}

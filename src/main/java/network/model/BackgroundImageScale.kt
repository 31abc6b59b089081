/*
 * Enumerates three image scale modes, each serialized under its lowercase name through SerialName.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BackgroundImageScale(private val string: String) {
    @SerialName("crop") Crop("crop"),
    @SerialName("fit") Fit("fit"),
    @SerialName("fill") Fill("fill");
    
    companion object
}

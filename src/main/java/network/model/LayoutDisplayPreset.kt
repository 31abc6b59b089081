/*
 * Names the three display presets as a serializable enum, matched by upper-case strings.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.LayoutDisplayPreset")
enum class LayoutDisplayPreset(private val string: String) {
    /**
     * By default, decoding matches case exactly, so "fullscreen" would not decode to this entry.
     */
    @SerialName("FULLSCREEN")
    FullScreen("FULLSCREEN"),
    @SerialName("EMBEDDED")
    Embedded("EMBEDDED"),
    @SerialName("BOTTOMSHEET")
    BottomSheet("BOTTOMSHEET")
}

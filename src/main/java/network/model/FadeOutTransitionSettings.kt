/*
 * Fade-out transition settings; duration has no default, so input lacking it fails to decode.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.FadeOutTransitionSettings")
data class FadeOutTransitionSettings(
    val duration: Int
)

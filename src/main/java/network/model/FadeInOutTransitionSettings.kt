/*
 * Serializable fade transition settings with a required integer duration that has no default, so
 * decoding fails when it is missing.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.FadeInOutTransitionSettings")
data class FadeInOutTransitionSettings(
    val duration: Int
)

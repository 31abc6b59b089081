/*
 * Sealed, serializable set of entry transitions; its FadeIn case is encoded under serial name
 * "FadeIn" and carries fade settings.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.InTransition")
sealed class InTransition {
    @Serializable
    @SerialName("FadeIn")
    internal data class FadeIn(val settings: FadeInTransitionSettings) : InTransition()
}

/*
 * Models a transition as a sealed serializable hierarchy whose one subclass is FadeInOut.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.Transition")
sealed class Transition {
    /**
     * A class discriminator of "FadeInOut" decodes into this variant.
     */
    @Serializable
    @SerialName("FadeInOut")
    data class FadeInOut(val settings: FadeInOutTransitionSettings) : Transition()
}

/*
 * A sealed, tag-serialized set of outgoing transitions whose only variant, FadeOut, carries its
 * settings under the tag FadeOut.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.OutTransition")
sealed class OutTransition {
    @Serializable
    @SerialName("FadeOut")
    data class FadeOut(val settings: FadeOutTransitionSettings) : OutTransition()
}

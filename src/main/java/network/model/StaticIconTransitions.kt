/*
 * Holds the static icon styles a transition applies, or null when the own key is absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.StaticIconTransitions")
data class StaticIconTransitions(
    @SerialName("own")
    val own: StaticIconStyles? = null,
)

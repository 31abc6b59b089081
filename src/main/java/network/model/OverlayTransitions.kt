/*
 * Serializable holder of optional own and wrapper overlay styles, each null by default.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlayTransitions(
    val own: OverlayStyles? = null,
    val wrapper: OverlayWrapperStyles? = null,
)

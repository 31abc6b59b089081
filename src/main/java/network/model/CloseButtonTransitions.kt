/*
 * Serializable holder of optional close-button styles; a missing field decodes as null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonTransitions(
    val own: CloseButtonStyles? = null
) {
    companion object
}

/*
 * Serializable wrapper for an optional label that decodes to null when the value is absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerLabel(
   val value: String? = null
)

/*
 * Serializable holder for one optional image style set, null when omitted from input.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageTransitions(
    val own: DataImageStyles? = null,
)

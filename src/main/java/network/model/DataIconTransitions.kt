/*
 * Serializable holder for one optional own DataIconStyles, null when its key is missing.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class DataIconTransitions(
    val own: DataIconStyles? = null
)

/*
 * Serializable holder for one optional own GroupedDistributionStyles, null when its key is
 * missing.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class GroupedDistributionTransitions(
    val own: GroupedDistributionStyles? = null
)

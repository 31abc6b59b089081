/*
 * Serializable model holding a list of stateless styling blocks typed by grouped-distribution
 * styles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupedDistributionElements(
    val own: List<StatelessStylingBlock<GroupedDistributionStyles>>
)

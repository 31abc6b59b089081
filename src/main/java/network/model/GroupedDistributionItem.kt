package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One item of a GroupedDistribution: its id and the nodes shown for it.
 */
@Serializable
@SerialName("com.raltetia.network.model.GroupedDistributionItem")
data class GroupedDistributionItem(
    val id: String? = null,
    val children: List<UiNode> = emptyList(),
)

package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One button of a distribution: its id, the nodes it shows, and its accessibility.
 */
@Serializable
@SerialName("com.raltetia.network.model.ButtonNode")
data class ButtonNode(
    val id: String? = null,
    val children: List<UiNode> = emptyList(),
    val accessibility: A11y? = null,
)

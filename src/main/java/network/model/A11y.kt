package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Accessibility of a node: the label read out for it and whether it is hidden from accessibility
 * services. Both may be left out.
 */
@Serializable
@SerialName("com.raltetia.network.model.A11y")
data class A11y(
    val label: String? = null,
    val hidden: Boolean? = null,
)

/*
 * Carries padding, margin and offset as optional raw strings; nothing here parses or checks their
 * format.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.SpacingStylingProperties")
data class SpacingStylingProperties(
    val padding: String? = null,
    val margin: String? = null,
    val offset: String? = null
)

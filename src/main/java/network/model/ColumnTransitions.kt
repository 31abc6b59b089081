/*
 * Serializable wrapper holding an optional column style, which decodes to null when absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ColumnTransitions")
data class ColumnTransitions(
    val own: ColumnStyle? = null,
)

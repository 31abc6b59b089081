/*
 * Wraps an optional scrollable column style under own, which decodes as null when absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ScrollableColumnTransitions")
data class ScrollableColumnTransitions(
    val own: ScrollableColumnStyle? = null
)

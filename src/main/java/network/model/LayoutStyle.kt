/*
 * Holds optional element styles and conditional-transition styles of caller-chosen types; a field
 * missing from the input decodes to null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.LayoutStyle")
data class LayoutStyle<out ElementsStyles, out ConditionalTransitionsStyles>(
    val elements: ElementsStyles? = null,
    val conditionalTransitions: ConditionalTransitionsStyles? = null,
)

/*
 * Serializable pair of an ordering condition and the string value it is checked against.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.BreakpointPredicate")
data class BreakpointPredicate(
        val condition: OrderableWhenCondition,
        val value: String
)

/*
 * Pairs an OrderableWhenCondition with a string value for serialization.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class PositionPredicate(
    val condition: OrderableWhenCondition,
    val value: String
)

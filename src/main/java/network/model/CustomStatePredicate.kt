/*
 * Serializable predicate holding a custom state key, an orderable condition and an integer value.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CustomStatePredicate(
    val key: String,
    val condition: OrderableWhenCondition,
    val value: Int,
)

/*
 * Serializable predicate holding an input string, an equality condition and a string value.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class StaticStringPredicate(
    val input: String,
    val condition: EqualityWhenCondition,
    val value: String,
)

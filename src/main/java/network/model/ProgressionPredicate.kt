/*
 * Serializable predicate pairing an OrderableWhenCondition with a string value; both fields must
 * be present when decoding.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ProgressionPredicate")
data class ProgressionPredicate(
    val condition: OrderableWhenCondition,
    val value: String,
)

package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pairs an equality condition with a boolean; both lack defaults, so decoding requires both.
 */
@Serializable
@SerialName("com.raltetia.network.model.DarkModePredicate")
data class DarkModePredicate(
    val condition: EqualityWhenCondition,
    val value: Boolean,
)

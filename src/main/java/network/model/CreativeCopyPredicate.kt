/*
 * Serializable pair of an ExistenceWhenCondition and a string value, both required when decoding.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.CreativeCopyPredicate")
data class CreativeCopyPredicate(
    val condition: ExistenceWhenCondition,
    val value: String
)

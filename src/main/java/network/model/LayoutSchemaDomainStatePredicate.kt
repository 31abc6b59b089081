/*
 * Serializable record holding a DomainStateKey, an OrderableWhenCondition and an integer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutSchemaDomainStatePredicate(
    val key: DomainStateKey,
    val condition: OrderableWhenCondition,
    val value: Int
)

/*
 * Serializable record pairing a style value with a predicate list and integer duration; both type
 * parameters are covariant.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ConditionalStyleTransition<out Styles, out Predicates>(
    val predicates: List<Predicates>,
    val duration: Int,
    val value: Styles,
)

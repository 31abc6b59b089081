/*
 * Serializable icon model with a required name and an optional description and styles; Predicates
 * types the conditional style transitions.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIconModel<out Predicates>(
    val styles: LayoutStyle<StaticIconElements, ConditionalStyleTransition<StaticIconTransitions, Predicates>>? = null,
    val name: String,
    val description: String? = null
) {
    companion object
}

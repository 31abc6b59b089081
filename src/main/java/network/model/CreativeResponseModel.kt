/*
 * Holds one serializable creative response: its key, a list of Children, an optional link target,
 * and optional styles whose transitions are keyed by Predicates.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CreativeResponseModel<out Children : Any, Predicates : Any>(
    val responseKey: String,
    val styles: LayoutStyle<
        CreativeResponseElements,
        ConditionalStyleTransition<CreativeResponseTransitions, Predicates>
    >? = null,
    val openLinks: LinkOpenTarget? = null,
    val children: List<Children>
)

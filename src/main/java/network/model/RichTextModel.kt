/*
 * Serializable rich text: a string value with optional styling and link-opening target.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class RichTextModel<Predicates>(
    val styles: LayoutStyle<RichTextElements, ConditionalStyleTransition<RichTextTransitions, Predicates>>? = null,
    val openLinks: LinkOpenTarget? = null,
    val value: String,
)

/*
 * Serializable static image: a required url plus optional styles, alt text and title, each
 * decoding to null when absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.StaticImageModel")
data class StaticImageModel<out Predicates> (
    val styles: LayoutStyle<StaticImageElements,
        ConditionalStyleTransition<StaticImageTransitions, Predicates>>? = null,
    val alt: String? = null,
    val title: String? = null,
    val url: StaticImageUrl
) {
    companion object
}

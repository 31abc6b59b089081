package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A link widget that wraps child elements.
 */
@Serializable
@SerialName("com.raltetia.network.model.StaticLinkModel")
data class StaticLinkModel<Children, Predicates>(
    /**
     * Link URL
     */
    val src: String,
    /**
     * Adjust where this URL will be loaded
     */
    val open: LinkOpenTarget,
    /**
     * Optional styling
     */
    val styles: LayoutStyle<StaticLinkElements, ConditionalStyleTransition<StaticLinkTransitions, Predicates>>? = null,
    /**
     * Child elements
     */
    val children: List<Children>,
)

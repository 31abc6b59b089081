package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The model for rendering scrollable rows. They render all of their children in a single row.
 */
@Serializable
@SerialName("com.raltetia.network.model.ScrollableRowModel")
data class ScrollableRowModel<Children, Predicates>(
    /**
     * Optional parameter for style configurations.
     */
    val styles: LayoutStyle<ScrollableRowElements, ConditionalStyleTransition<ScrollableRowTransitions, Predicates>>? = null,
    /**
     * Child contents.
     */
    val children: List<Children>,
)

/*
 * Holds a row's optional layout styles and its required list of children, with both element types
 * chosen by the caller.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if children is absent from the input.
 */
@Serializable
@SerialName("com.raltetia.network.model.RowModel")
data class RowModel<Children, Predicates>(
    val styles: LayoutStyle<RowElements, ConditionalStyleTransition<RowTransitions, Predicates>>? = null,
    val children: List<Children>
)

/*
 * Describes a column with a required list of children and optional styles that decode as null when
 * absent; Predicates types the conditional transitions.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ColumnModel")
data class ColumnModel<Children, Predicates>(
    @SerialName("styles")
    val styles: LayoutStyle<ColumnElements, ConditionalStyleTransition<ColumnTransitions, Predicates>>? = null,
    @SerialName("children")
    val children: List<Children>,
)

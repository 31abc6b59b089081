/*
 * Serializable close-button description, generic over child and predicate types, holding optional
 * styles with conditional transitions, its children and an optional dismissal method name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.CloseButtonModel")
public data class CloseButtonModel<Children, Predicates>(
    @SerialName("styles")
    val styles: LayoutStyle<CloseButtonElements, ConditionalStyleTransition<CloseButtonTransitions, Predicates>>? = null,
    @SerialName("children")
    val children: List<Children>,
    // Optional
    @SerialName("dismissalMethod")
    val dismissalMethod: String? = null
)

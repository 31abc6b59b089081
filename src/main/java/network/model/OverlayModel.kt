/*
 * Serializable overlay description holding a backdrop-close flag, optional predicate-conditioned
 * styles and child elements; both type parameters are covariant.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Styles default to null, so input without them still decodes.
 */
@Serializable
@SerialName("com.raltetia.network.model.OverlayModel")
public data class OverlayModel<out Children, out Predicates>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle<OverlayElements, ConditionalStyleTransition<OverlayTransitions, Predicates>>? = null,
    val children: List<Children>,
) {
    public companion object
}

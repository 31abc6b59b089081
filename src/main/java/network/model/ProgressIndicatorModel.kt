/*
 * Serializable progress indicator model: only indicator is required, while styles, start position
 * and accessibility flag default to null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Predicates flows into the styles' conditional transitions, so serializing needs a serializer for
 * it.
 */
@Serializable
@SerialName("com.raltetia.network.model.ProgressIndicatorModel")
data class ProgressIndicatorModel<Predicates>(
    val styles: LayoutStyle<ProgressIndicatorElements, ConditionalStyleTransition<ProgressIndicatorTransitions, Predicates>>? = null, // default nil
    val indicator: String,
    val startPosition: Int? = null,
    val accessibilityHidden: Boolean? = null,
)

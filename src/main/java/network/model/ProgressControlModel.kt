/*
 * Serializable, generic progress control description: optional conditional styles that default to
 * null, a required progression direction, and children whose element and predicate types the
 * caller picks.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ProgressControlModel<Children, Predicates>(
    val styles: LayoutStyle<ProgressControlElements, ConditionalStyleTransition<ProgressControlStyle, Predicates>>? = null,
    val direction: ProgressionDirection,
    val children: List<Children>,
)

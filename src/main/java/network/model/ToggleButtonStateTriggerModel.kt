/*
 * Generic serializable model joining optional layout styles, child items and a custom state key.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Styles default to null and may be omitted; children and customStateKey are required, and
 * Predicates types the conditional transitions.
 */
@Serializable
@SerialName("com.raltetia.network.model.ToggleButtonStateTriggerModel")
data class ToggleButtonStateTriggerModel<Children, Predicates>(
        val styles: LayoutStyle<ToggleButtonStateTriggerElements, ConditionalStyleTransition<ToggleButtonStateTriggerTransitions, Predicates>>? = null,
        val children: List<Children>,
        val customStateKey: String
)

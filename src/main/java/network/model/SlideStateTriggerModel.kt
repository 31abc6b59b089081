/*
 * Decodes optional styles, thumb and label plus a required customStateKey; only customStateKey
 * must be present in the input, and customStateValue defaults to null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is generic, its generated serializer must be given a serializer for
 * Predicates.
 */
@Serializable
@SerialName("com.raltetia.network.model.SlideStateTriggerModel")
data class SlideStateTriggerModel<Predicates>(
    val styles: LayoutStyle<SlideStateTriggerElements, ConditionalStyleTransition<SlideStateTriggerTransitions, Predicates>>? = null,

    val thumb: SlideStateTriggerThumb? = null,

    val label: SlideStateTriggerLabel? = null,

    val customStateKey: String,

    val customStateValue: Int? = null
)

/*
 * Serializable set of optional transition styles for the own, thumb, label and fill parts of a
 * slide state trigger.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every part defaults to null, so any may be absent.
 */
@Serializable
@SerialName("com.raltetia.network.model.SlideStateTriggerTransitions")
data class SlideStateTriggerTransitions(
    val own: SlideStateTriggerOwnStyles? = null,
    val thumb: SlideStateTriggerThumbStyles? = null,
    val label: SlideStateTriggerLabelStyles? = null,
    val fill: SlideStateTriggerFillStyles? = null
)

/*
 * Serializable holder for a toggle button's optional own state-trigger style.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the Kotlin package, identifies this class during serialization.
 */
@Serializable
@SerialName("com.raltetia.network.model.ToggleButtonStateTriggerTransitions")
data class ToggleButtonStateTriggerTransitions(
    val own: ToggleButtonStateTriggerStyle? = null,
)

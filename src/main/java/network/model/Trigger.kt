package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The custom state a ToggleButtonStateTrigger toggles.
 */
@Serializable
@SerialName("com.raltetia.network.model.Trigger")
data class Trigger(
    val customStateKey: String,
)

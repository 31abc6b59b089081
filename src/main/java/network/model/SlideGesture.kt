package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A slide on a node sets the custom state named by customStateKey, as a SlideStateTrigger does.
 */
@Serializable
@SerialName("com.raltetia.network.model.SlideGesture")
data class SlideGesture(
    val customStateKey: String,
)

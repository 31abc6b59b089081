/*
 * Serializable thumb settings whose icon string is optional and decodes as null when absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.SlideStateTriggerThumb")
data class SlideStateTriggerThumb(
        val icon: String? = null
)

package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Groups optional background and border styling; either may be absent and then decodes as null.
 */
@Serializable
@SerialName("com.raltetia.network.model.SlideStateTriggerFillStyles")
data class SlideStateTriggerFillStyles(val background: BackgroundStylingProperties? = null, val border: BorderStylingProperties? = null)

package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * own defaults to null, so a payload without it still decodes.
 */
@Serializable
@SerialName("com.raltetia.network.model.BasicTextTransitions")
data class BasicTextTransitions(
    val own: BasicTextStyle? = null,
)

package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a close or toggle button does when pressed: its type, and the value that type needs (the
 * custom state key or the url), if any.
 */
@Serializable
@SerialName("com.raltetia.network.model.Action")
data class Action(
    val type: String,
    val value: String? = null,
)

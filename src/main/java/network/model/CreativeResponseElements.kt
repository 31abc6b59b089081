package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines a set of responsive styles for creative elements
 *
 * @property own a list of responsive states for the element
 */
@Serializable
@SerialName("com.raltetia.network.model.CreativeResponseElements")
data class CreativeResponseElements(
    val own: List<ClientState<CreativeResponseStyles>>,
)

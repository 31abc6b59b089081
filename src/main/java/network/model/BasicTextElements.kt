/*
 * Serializable model that wraps the own list of ClientState entries typed by BasicTextStyle.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.BasicTextElements")
data class BasicTextElements(
    val own: List<ClientState<BasicTextStyle>>
)

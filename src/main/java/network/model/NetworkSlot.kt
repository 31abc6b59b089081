/*
 * Serializable slot holding an instance GUID and token; offer defaults to null when it is absent
 * from decoded input.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkSlot")
data class NetworkSlot(
    val instanceGuid: String,
    val token: String,
    val offer: NetworkOffer? = null,
)

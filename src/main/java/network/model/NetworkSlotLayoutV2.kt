/*
 * Pairs an instance identifier and token, both required when decoding, with an optional offer and
 * layout variant.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkSlotLayoutV2")
data class NetworkSlotLayoutV2(
    val instanceGuid: String,
    val token: String,
    val offer: NetworkOffer? = null,
    val layoutVariant: NetworkLayoutVariantV2? = null
)

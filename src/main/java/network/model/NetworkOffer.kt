/*
 * Serializable offer that ties a campaignId to its NetworkCreative and catalog items; catalogItems
 * defaults to empty when the input leaves it out.
 */
package network.model

import com.raltetia.modelmapper.model.NetworkCatalogItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkOffer")
data class NetworkOffer(
    val campaignId: String,
    val creative: NetworkCreative,
    val catalogItems: List<NetworkCatalogItem> = emptyList()
)

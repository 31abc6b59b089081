/*
 * Serializable placement data with no property defaults, so under default settings every key must
 * be present, though placementLayoutCode may be null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class NetworkPlacement(
    val id: String,
    val instanceGuid: String,
    val token: String,
    val placementLayoutCode: NetworkPlacementLayoutCode?,
    val offerLayoutCode: String,
    val targetElementSelector: String,
    val placementConfigurables: Map<String, String>,
    val slots: List<NetworkSlot>,
)

/*
 * Holds a decoded experience response. The session id, token and placement context are required,
 * while page, placements and plugins may be absent and become null. The two transient properties
 * are neither read nor written during serialization, so they keep their defaults until code
 * assigns them after decoding.
 */
package network.model

import com.raltetia.modelmapper.model.NetworkPluginContainer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.raltetia.network.model.NetworkExperienceResponse")
data class NetworkExperienceResponse(
    val sessionId: String,
    val token: String,
    val placementContext: NetworkPlacementContext,
    val page: NetworkPage? = null,
    val placements: List<NetworkPlacement>? = null,
    val plugins: List<NetworkPluginContainer>? = null,
    @Transient
    var experienceTypeHeader: String? = null,
    @Transient
    var fromCache: Boolean = false
)

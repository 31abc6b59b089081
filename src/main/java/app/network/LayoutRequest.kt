/*
 * Serializable request body with a page identifier, string attributes and an optional privacy
 * control that defaults to null.
 */
package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.api.LayoutRequest")
data class LayoutRequest(
    val pageIdentifier: String,
    val attributes: Map<String, String>,
    val privacyControl: MatchHolder? = null,
)

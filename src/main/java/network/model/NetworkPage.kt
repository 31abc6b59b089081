/*
 * Serializable page identity holding id, page type and platform type as strings.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPage(
    val pageId: String,
    val pageType: String,
    val platformType: String
)

/*
 * Serializable holder for a single boolean match value.
 */
package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.api.NetworkFeatureFlag")
data class NetworkFeatureFlag(
    val match: Boolean,
)

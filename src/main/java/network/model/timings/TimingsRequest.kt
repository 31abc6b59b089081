package network.model.timings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the timings call: when it was sent (UTC, ISO 8601), the placement and its timings.
 */
@Serializable
@SerialName("com.raltetia.network.model.timings.TimingsRequest")
data class TimingsRequest(
    val timestamp: String,
    val placementId: String?,
    val viewName: String?,
    val timings: List<TimingMetrics>,
)

package network.model.timings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One named point in time (epoch milliseconds) of a placement's load.
 */
@Serializable
@SerialName("com.raltetia.network.model.timings.TimingMetrics")
data class TimingMetrics(
    val name: String,
    val value: Long,
)

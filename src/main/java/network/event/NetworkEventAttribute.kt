package network.event

import kotlinx.serialization.Serializable

/**
 * One name/value pair of an event's attributes or event data.
 */
@Serializable
data class NetworkEventAttribute(
    val name: String,
    val value: String,
)

package network.event

import kotlinx.serialization.Serializable

/**
 * One name/value pair of an event posted to the events endpoint.
 */
@Serializable
data class NetworkEventAttribute(
    val name: String,
    val value: String,
)

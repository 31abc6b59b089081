package events

import kotlinx.serialization.Serializable
import network.NetworkEventType
import network.event.NetworkEventAttribute

/**
 * One event posted to the offers server's events endpoint: its name and kind, the instance guid
 * and token of the element it concerns, its target, a client id, and its attributes and data.
 */
@Serializable
data class CoreEvent(
    val eventType: String,
    val parent: NetworkEventType,
    val instanceGuid: String,
    val token: String,
    val target: String? = null,
    val customId: String,
    val attributes: List<NetworkEventAttribute> = emptyList(),
    val eventData: List<NetworkEventAttribute> = emptyList(),
)

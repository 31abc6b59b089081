package network.event

import kotlinx.serialization.Serializable
import network.NetworkEventType

/**
 * One event as posted to the events endpoint. customId is a fresh random id per event.
 */
@Serializable
data class CoreEvent(
    val eventType: String,
    val parent: NetworkEventType,
    val instanceGuid: String,
    val token: String,
    val target: String? = null,
    val customId: String,
    val attributes: List<NetworkEventAttribute> = listOf(),
    val eventData: List<NetworkEventAttribute> = listOf(),
)

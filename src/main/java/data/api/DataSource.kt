/*
 * Declares the suspend contract for submitting an event batch with tag, payload, prefix and
 * optional timeout and attributes, loading core events, and clearing sent-event hashes.
 */
package data.api

import data.events.EventAttribute
import data.events.EventBatch
import events.CoreEvent

interface DataSource {
    suspend fun submit(
        events: EventBatch, tag: String, payload: String, prefix: String, timeout: Long? = null,
        time: String = "", elements: List<EventAttribute> = listOf(),
        attributes: List<EventAttribute> = listOf()
    )

    suspend fun loadItems(items: List<CoreEvent>)
    fun clearKeys(sentEventHashes: Set<String>)
}

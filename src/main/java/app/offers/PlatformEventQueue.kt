package app.offers

import app.event.PlatformEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Platform events a shown layout raised: each one is recorded and emitted, so the sync can send
 * them in batches and, when it ends, hand over those it never delivered.
 */
class PlatformEventQueue {
    private val recorded = mutableListOf<PlatformEvent>()
    private val emitted = MutableSharedFlow<PlatformEvent>(extraBufferCapacity = 64)

    val flow: Flow<PlatformEvent> = emitted.asSharedFlow()

    fun add(event: PlatformEvent) {
        synchronized(recorded) { recorded.add(event) }
        emitted.tryEmit(event)
    }

    fun events(): List<PlatformEvent> = synchronized(recorded) { recorded.toList() }
}

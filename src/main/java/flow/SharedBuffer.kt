package flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Passes elements through a channel. Elements the channel drops or fails to deliver are kept
 * and emitted first to the next collector of [asFlow].
 */
class SharedBuffer<T>(
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : Flow<T> {
    @JvmField
    val items = ArrayList<T>()

    @JvmField
    val channel = Channel<T>(capacity, onBufferOverflow) {
        // Receives elements the channel drops on overflow or fails to deliver. They wait here for
        // the next collector.
        synchronized(items) { items.add(it) }
    }

    fun asFlow() = flow {
        // Kept elements are taken and cleared, then emitted before new ones.
        val kept = synchronized(items) { ArrayList(items).also { items.clear() } }
        emitAll(kept.asFlow())
        for (i in channel) emit(i)
    }

    suspend fun emit(t: T) {
        channel.send(t)
    }

    // Collecting the buffer itself is collecting asFlow().
    override suspend fun collect(collector: FlowCollector<T>) = asFlow().collect(collector)

    companion object {
        @JvmStatic
        fun offerAsync(sharedBuffer: SharedBuffer<Boolean?>, t: Boolean?) {
            // Each call launches its own coroutine, so the order of sends across calls is not
            // guaranteed.
            CoroutineScope(Dispatchers.Default).launch {
                sharedBuffer.emit(t)
            }
        }
    }
}

package app.challenge

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

/**
 * This provides a way to either collect up to the buffered size in one emission or after a certain time in one batch
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun <T> Flow<T>.collectChunked(): Flow<List<T>> = channelFlow {
    coroutineScope {
        val upstreamDone = Job()
        val bufferSize = 20
        // Upstream can buffer up to 20 items ahead, which matches the largest batch one
        // receiveList call takes.
        val upstream = produce(capacity = bufferSize) {
            this@collectChunked.collect { channel.send(it) }
            upstreamDone.complete()
        }
        val timeoutMillis = 25L
        // keeps draining batches until the upstream flow has finished
        while (select<Boolean> {
                // Completes only after the last send, and at most 20 items sit in the buffer then,
                // so this one final drain empties it; false ends the loop.
                upstreamDone.onJoin {
                    val list = upstream.receiveList(bufferSize)
                    if (list.isNotEmpty()) send(list)
                    false
                }
                // Every 25 ms, whatever is waiting goes out as one batch; true keeps the loop
                // running.
                onTimeout(timeoutMillis) {
                    val list = upstream.receiveList(bufferSize)
                    if (list.isNotEmpty()) send(list)
                    true
                }
            }) {
        }
    }
}

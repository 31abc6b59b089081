/*
 * Lets a producer coroutine pass on a flow's values as lists. The flow is collected inside a
 * coroutineScope by a child producer coroutine. A loop in the calling coroutine picks up what has
 * buffered until that child signals it has finished.
 */
package search.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlin.coroutines.EmptyCoroutineContext

class SearchCollectLambda(
    private val flow: Flow<Any?>,
) : suspend (ProducerScope<List<Any?>>) -> Unit {
    override suspend fun invoke(producer: ProducerScope<List<Any?>>) {
        // coroutineScope makes invoke return only after the child producer is done, and a failure
        // in collection cancels the polling loop too.
        coroutineScope { pollSearch(this, producer) }
    }

    // Copies the flow into a buffered channel and hands its items to the producer in batches of
    // up to 20, checking every 25 ms until the copying job completes, then draining once more.
    private suspend fun pollSearch(scope: CoroutineScope, producer: ProducerScope<List<Any?>>) {
        // Completed only after flow.collect returns normally, so onJoin fires once every value is
        // already in the channel.
        val job = Job()
        // With capacity 20, send suspends when the buffer is full, so the collector waits for the
        // poller to catch up.
        val channelJob = scope.produce<Any?>(EmptyCoroutineContext, 20) {
            val collector = this
            flow.collect(
                object : FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        collector.send(value)
                    }
                },
            )
            job.complete()
        }
        var keepPolling: Boolean
        do {
            keepPolling = select {
                // After collection ends, one last batch is taken and false stops the loop.
                job.onJoin {
                    val list = ChannelBatches.receiveBatch(channelJob, 20)
                    if (list.isNotEmpty()) producer.send(list)
                    false
                }
                // If collection is still running after 25 ms, the buffered items are sent and true
                // keeps polling; empty batches are never sent.
                onTimeout(25L) {
                    val list = ChannelBatches.receiveBatch(channelJob, 20)
                    if (list.isNotEmpty()) producer.send(list)
                    true
                }
            }
        } while (keepPolling)
    }
}

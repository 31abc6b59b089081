package app.offers

import app.challenge.collectChunked
import app.event.PlatformEvent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Producer of the platform-event sync: sends the queue's events on in batches, as collectChunked
 * gathers them.
 */
internal fun OfferCollector(
    queue: PlatformEventQueue,
): suspend ProducerScope<List<PlatformEvent>>.() -> Unit = {
    queue.flow.collectChunked().collect { batch -> send(batch) }
}

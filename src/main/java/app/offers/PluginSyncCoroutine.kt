/*
 * Collects event batches from an offer collector over the owner's challenge parameters, then
 * forwards anything left unhandled once collection stops.
 */
package app.offers

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext

internal class PluginSyncCoroutine(
    private val owner: LayoutViewModel,
) {
    suspend fun run() {
        try {
            // Suspends until the flow completes or the coroutine is cancelled; either way the
            // finally block runs.
            channelFlow(OfferCollector(owner.challengeParams)).collect(PluginSyncCollector(owner))
        } finally {
            // Hand over events that were never delivered, even when the collection was cancelled.
            val pendingPlugins = owner.challengeParams.events().distinct()
                .filter { it !in owner.handledEvents }
            if (pendingPlugins.isNotEmpty()) {
                // Without NonCancellable, this withContext would throw at once in a cancelled
                // coroutine and the handover would be lost.
                withContext(NonCancellable) {
                    PluginSyncJob(owner, pendingPlugins).run()
                }
            }
        }
    }
}

/*
 * Receives batches of platform events and forwards only new ones to the selection updater on the
 * owner's selection dispatcher.
 */
package app.offers

import app.event.PlatformEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PluginSyncCollector(
    private val owner: LayoutViewModel,
) : FlowCollector<List<PlatformEvent>> {
    override suspend fun emit(value: List<PlatformEvent>) {
        // Duplicates collapse and handled events drop out; [a, a, b] with a already handled yields
        // [b].
        val pendingPlugins = value.distinct()
            .filter { it !in owner.handledEvents }
        // An empty result skips the dispatcher switch entirely.
        if (pendingPlugins.isNotEmpty()) {
            withContext(owner.selectionDispatcher) {
                PluginSelectionUpdater(owner, pendingPlugins).run()
            }
        }
    }
}

/*
 * Forwards a fixed batch of events to the selection updater on the owner's selection dispatcher,
 * discarding its result.
 */
package app.offers

import app.event.PlatformEvent
import kotlinx.coroutines.withContext

internal class PluginSyncJob(
    private val owner: LayoutViewModel,
    private val pendingPlugins: List<PlatformEvent>,
) {
    suspend fun run() {
        withContext(owner.selectionDispatcher) {
            PluginSelectionUpdater(owner, pendingPlugins).run()
        }
    }
}

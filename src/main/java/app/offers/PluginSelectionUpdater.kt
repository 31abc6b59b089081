/*
 * Passes a batch of events to the owner's selection handler and records them as handled, undoing
 * that record on any error.
 */
package app.offers

import app.event.PlatformEvent
import kotlin.coroutines.cancellation.CancellationException

internal class PluginSelectionUpdater(
    private val owner: LayoutViewModel,
    private val pendingPlugins: List<PlatformEvent>,
) {
    suspend fun run(): Boolean {
        // The result is addAll's result; a normal exception yields false, while cancellation is
        // rethrown after rollback so it still propagates.
        return try {
            owner.onSelectionChanged(pendingPlugins)
            owner.handledEvents.addAll(pendingPlugins)
        } catch (e: CancellationException) {
            owner.handledEvents.removeAll(pendingPlugins.toSet())
            throw e
        } catch (_: Exception) {
            owner.handledEvents.removeAll(pendingPlugins.toSet())
            false
        }
    }
}

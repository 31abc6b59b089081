/*
 * Runs the plugin model loader on the owner's load dispatcher and suspends until it finishes.
 */
package app.offers

import kotlinx.coroutines.withContext

internal class PluginStateCollector(
    private val owner: LayoutViewModel,
) {
    suspend fun run() {
        withContext(owner.loadDispatcher) {
            PluginModelLoader(owner).run()
        }
    }
}

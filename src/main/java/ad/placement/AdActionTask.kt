/*
 * Wraps a suspend action so that run hands it, with an optional mutex, to the owner's withMutex.
 */
package ad.placement

import kotlinx.coroutines.sync.Mutex

internal class AdActionTask(
    private val owner: AdManager,
    private val mutex: Mutex?,
    private val action: suspend () -> Unit
) {
    suspend fun run() {
        owner.withMutex(mutex, action)
    }
}

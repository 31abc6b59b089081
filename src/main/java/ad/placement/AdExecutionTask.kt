package ad.placement

import common.AdFetchResult
import kotlinx.coroutines.sync.Mutex

internal class AdExecutionTask(
    private val owner: AdManager,
    private val mutex: Mutex?,
    private val execution: PlacementExecution
) {
    /**
     * execute maps its own failures to AdFetchResult.NONE, so this normally returns a result.
     */
    suspend fun run(): AdFetchResult {
        return owner.withMutex(mutex) { execution.execute() }
    }
}

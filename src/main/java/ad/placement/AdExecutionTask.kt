package ad.placement

import com.quarera.ad.AdBehavior
import kotlinx.coroutines.sync.Mutex

internal class AdExecutionTask(
    private val owner: AdManager,
    private val mutex: Mutex?,
    private val execution: PlacementExecution
) {
    /**
     * execute maps its own failures to AdBehavior.NONE, so this normally returns a result.
     */
    suspend fun run(): AdBehavior {
        return owner.withMutex(mutex) { execution.execute() }
    }
}

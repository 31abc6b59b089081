/*
 * Ties the owner's start and stop work to its lifecycle and logs the coroutine contexts involved.
 * Each time the lifecycle reaches STARTED, onStarted runs and the block waits until the lifecycle
 * falls below STARTED. Then awaitStopped runs to completion before the block ends.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class LifecycleLaunchLogger(
  private val owner: BusinessProfileRepositoryFactory,
) {

  /**
   * repeatOnLifecycle keeps this call suspended and restarts the block on every return to STARTED.
   */
  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    owner.logMessage("lifeCycleOwner scope launch, ${coroutineScope.coroutineContext}, ${coroutineScope.coroutineContext[Job]?.parent}}")
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      owner.logMessage("process lifeCycleOwner: started, ${this.coroutineContext}, ${this.coroutineContext[Job]?.parent}}")
      try {
        owner.onStarted()
        awaitCancellation()
      } catch (e: CancellationException) {
        // The block is cancelled once the lifecycle drops below STARTED
      }
      owner.logMessage("process lifeCycleOwner: Stopped, ${this.coroutineContext}, ${this.coroutineContext[Job]?.parent}}")
      // NonCancellable lets awaitStopped suspend even though this block's job is already
      // cancelled.
      withContext(NonCancellable) {
        owner.logMessage("process lifeCycleOwner: withContext block, ${this.coroutineContext}, ${this.coroutineContext[Job]?.parent}}")
        owner.awaitStopped()
      }
      // Rethrows the swallowed cancellation so the block finishes as cancelled.
      this.coroutineContext.ensureActive()
    }
  }
}

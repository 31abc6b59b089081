// Stand-in for the Mapbox Search SDK's composite task callback (not served by Maven Central), under the name the code uses: called members only.
package callbacks

import searchbase.CompletionCallback
import tasks.CancelableTask
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Joins several child tasks into one: [callback] is told on [executor] once, with the first error
 * or when every child task is done. Cancelling [parentTask] cancels the children attached to it.
 */
class CompositeTaskCallback(
    private val executor: Executor,
    private val callback: CompletionCallback<Unit>,
) {
    val parentTask = CancelableTask<Any>(null)
    val childTasks: MutableList<CancelableTask<Any>> = CopyOnWriteArrayList()

    @Volatile
    private var notified = false

    /** Called when one child ends; [error] is null when it succeeded. */
    fun onChildDone(error: Exception?) {
        if (notified || parentTask.isCancelled) return
        if (error != null) {
            notified = true
            executor.execute { callback.onError(error) }
        } else if (childTasks.all { it.isDone }) {
            notified = true
            parentTask.complete(null)
            executor.execute { callback.onComplete(Unit) }
        }
    }
}

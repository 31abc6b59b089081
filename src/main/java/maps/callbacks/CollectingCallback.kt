/*
 * Collects results until cancellation completes. When a second result arrives, it hands work to
 * the callback executor. On error, it cancels every registered cancelable and schedules
 * ErrorNotifyRunnable.
 */
package maps.callbacks

import androidx.fragment.app.g_2
import app.async.Cancelable
import app.async.ResultCallback
import app.callbacks.Promise
import app.executor.CallbackExecutor
import app.result.ResultListener

class CollectingCallback<T>(
    val callbackExecutor: CallbackExecutor,
    val resultingCallback: ResultListener
) : ResultCallback<T> {
    val cancellation = Promise<Any>(null)
    val results = mutableListOf<T?>()
    val cancelables = mutableListOf<Cancelable>()

    override fun onResult(result: T) {
        // Once the cancellation promise is done, later results are dropped.
        if (cancellation.isDone) return
        results.add(result)
        // The hand-off runs only when the list reaches exactly two entries, so a third result does
        // not run it again.
        if (results.size == 2) {
            callbackExecutor.execute(g_2(1, this, result))
        }
    }

    override fun onError(exception: Exception) {
        if (cancellation.isDone) return
        // Cancelables are cancelled on the calling thread, before the executor runs the error
        // notification.
        cancelables.forEach { it.cancel() }
        callbackExecutor.execute(ErrorNotifyRunnable(owner = this, exception = exception))
    }
}

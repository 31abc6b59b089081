/*
 * Completes the owner's cancellation first, so the owner ignores later callbacks, then forwards
 * the exception.
 */
package maps.callbacks

class ErrorNotifyRunnable<T>(
    val owner: CollectingCallback<T>,
    val exception: Exception
) : Runnable {
    override fun run() {
        owner.cancellation.onComplete()
        owner.resultingCallback.onError(exception)
    }
}

/*
 * Under the promise lock, runs the block with the promise's pending value after cancelling the
 * promise, unless it was already done or held no value.
 */
package app.callbacks

class CancelResolveRunnable<T> constructor(
    private val promise: Promise<T>,
    private val block: (T) -> Unit
) : Runnable {
    override fun run() {
        synchronized(promise) {
            if (promise.isDone) return
            val v: T?
            synchronized(promise) { v = promise.value }
            // The value is captured first because cancelling leaves it null.
            promise.setValue(null)
            promise.cancel()
            if (v == null) return
            promise.isResolved = true
            block.invoke(v)
        }
    }
}

/*
 * Under the promise lock, marks the promise completed, so later cancel calls do nothing, then
 * hands any pending value to the block.
 */
package app.callbacks

class ResolveRunnable<T> constructor(
    private val promise: Promise<T>,
    private val block: (T) -> Unit
) : Runnable {
    override fun run() {
        synchronized(promise) {
            if (promise.isDone) return

            // Completes without clearing the cancelables
            promise.completed = true
            promise.callbacks.clear()

            val v: T
            // With no value the promise stays completed but the block is skipped.
            synchronized(promise) { v = promise.value ?: return }
            promise.setValue(null)
            promise.isResolved = true
            block.invoke(v)
        }
    }
}

/*
 * Holds a pending value for one observer and ends either cancelled or completed. Cancelling runs
 * the registered cancelables (lambdas, futures, tasks) and the cancel callbacks, then clears them.
 * Completing clears them without running them. Once done, setValue stores null. Callbacks added
 * after that point are dropped, and cancelables are dropped after completion. State changes
 * synchronize on the promise itself, which the runnables also lock while reading and clearing the
 * value.
 */
package app.callbacks

import app.async.AnimationState
import dispatch.TaskExecutor
import java.util.concurrent.Executor
import java.util.concurrent.Future

class Promise<T> : CompletionCallback<T> {
    fun interface CancelCallback {
        fun onCancelled()
    }

    val cancelables = ArrayList<Cancellable>()
    val callbacks = ArrayList<CancelCallback>()
    @JvmField
    var value: T? = null
    @get:Synchronized
    var isResolved = false
    @get:Synchronized
    var isCancelled = false
        private set
    var completed = false

    init {
        setValue(null)
    }

    /**
     * After a cancel, a new cancelable runs immediately instead of being stored; after completion
     * it is ignored.
     */
    fun addCancelable(cancelable: FunctionCancellable) {
        synchronized(this) {
            if (completed) return
            if (isCancelled) cancelable.cancel() else cancelables.add(
                cancelable
            )
        }
    }

    @Synchronized
    fun addCallback(callback: CancelCallback) {
        if (isDone) return
        callbacks.add(callback)
    }

    @Synchronized
    override fun cancel() {
        // Only the first cancel or completion has any effect; later calls return here.
        if (isDone) return
        for (b in cancelables) b.cancel()
        cancelables.clear()
        for (b in callbacks) b.onCancelled()
        callbacks.clear()
        isCancelled = true
        setValue(null)
    }

    /**
     * True once cancelled or completed; most methods return early when this is set.
     */
    val isDone: Boolean
        get() = isCancelled || synchronized(this) { completed }

    /**
     * Task associated with this promise.
     *
     * The task is cancelled when this promise is cancelled.
     *
     * @param task associated task
     */
    fun setJob(task: AnimationState) {
        addCancelable(FunctionCancellable {
            task.cancel()
        })
    }

    fun setFuture(future: Future<*>) {
        addCancelable(FunctionCancellable {
            future.cancel(
                true
            )
        })
    }

    /**
     * This observer cancels the promise after taking its value, while observeOnExecutor below
     * completes it.
     */
    fun observeOnDispatcher(executor: TaskExecutor, action: (T) -> Unit) {
        executor.execute(CancelResolveRunnable(this, action))
    }

    fun observeOnExecutor(executor: Executor, action: (T) -> Unit) {
        executor.execute(ResolveRunnable(this, action))
    }

    /**
     * Block will be run if this promise is not yet cancelled
     */
    fun runIfActive(block: (CompletionCallback<*>) -> Unit) {
        if (!isCancelled) block.invoke(this)
    }

    @Synchronized
    fun setValue(value: T?) {
        // Once done, the value is always forced to null, whatever is passed in.
        this.value = if (isDone) null else value
    }

    @Synchronized
    override fun onComplete() {
        // Unlike cancel, completion discards cancelables and callbacks without running them.
        if (isDone) return
        cancelables.clear()
        completed = true
        callbacks.clear()
        setValue(null)
    }

    companion object {
        /**
         * Shared instance that is already completed, so registrations on it are dropped and its
         * value stays null.
         */
        @JvmField
        val COMPLETED: Promise<Any?> = Promise<Any?>().apply { onComplete() }
    }
}

// Stand-in for the Mapbox Search SDK's cancelable async task (not served by Maven Central), under the name the code uses: called members only.
package tasks

import com.mapbox.common.Cancelable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A task that finishes with [complete] or is cancelled; cancelling it cancels every task or
 * Cancelable attached to it. Something attached after cancelling is cancelled at once.
 */
class CancelableTask<R>(private var result: R?) : Cancelable {

    private val attached = CopyOnWriteArrayList<Any>()

    @Volatile
    var isDone: Boolean = false
        private set

    @Volatile
    var isCancelled: Boolean = false
        private set

    val value: R? get() = result

    fun attach(other: Any?) {
        if (other == null) return
        if (isCancelled) cancelOther(other) else attached.add(other)
    }

    fun complete(value: R?) {
        if (isDone || isCancelled) return
        result = value
        isDone = true
        attached.clear()
    }

    override fun cancel() {
        if (isDone || isCancelled) return
        isCancelled = true
        attached.forEach { cancelOther(it) }
        attached.clear()
    }

    private fun cancelOther(other: Any) {
        when (other) {
            is Cancelable -> other.cancel()
        }
    }

    companion object {
        /** A task that is already finished; cancelling it does nothing. */
        @JvmField
        val COMPLETED: CancelableTask<Any> = CancelableTask<Any>(null).apply { complete(null) }
    }
}

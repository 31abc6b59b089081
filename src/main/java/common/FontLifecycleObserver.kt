/*
 * Runs registered callbacks on events of an injected Lifecycle. Disposables added through
 * addDisposable run on destroy, and entries in resumeCallbacks run on the next resume and are then
 * dropped. All access to both sets is synchronized on the instance. Registration with the
 * lifecycle is posted to the main looper, so events before that post runs are not observed.
 */
package common

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton
import lifecycle.Disposable
import lifecycle.LifecycleRegistry
import lifecycle.Resumable

@Singleton
class FontLifecycleObserver @Inject constructor(
    context: Context,
    val lifecycle: Lifecycle
) : DefaultLifecycleObserver, LifecycleRegistry {

    /**
     * Sets, so a callback added twice is held once and runs once per event.
     */
    private val resumeCallbacks = mutableSetOf<Resumable>()
    private val destroyCallbacks = mutableSetOf<Disposable>()

    init {
        // Posted because the androidx lifecycle registry expects observers to be added on the main
        // thread.
        Handler(context.mainLooper).post {
            lifecycle.addObserver(this)
        }
    }

    override fun addDisposable(disposable: Disposable) {
        synchronized(this) { destroyCallbacks.add(disposable) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        synchronized(this) {
            destroyCallbacks.forEach { it.destroy() }
            resumeCallbacks.clear()
            destroyCallbacks.clear()
            lifecycle.removeObserver(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        synchronized(this) {
            resumeCallbacks.forEach { it.resume() }
            resumeCallbacks.clear()
        }
    }
}

/*
 * Gathers AutoCloseable resources, either under a string key or in an unkeyed set, so they can be
 * released together later; the constructors that take a scope register it under a fixed key. Both
 * add methods check the volatile closed flag first, and once it is set a new resource is closed
 * right away instead of being stored. The map and the set change only under the lock, while a
 * replaced resource is closed after the lock is released.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope

class CloseableViewModel {

    /**
     * Serves only as the monitor for the synchronized blocks below.
     */
    val lock: StyleFactory = StyleFactory()

    val keyedCloseables = LinkedHashMap<String, AutoCloseable>()

    val closeableSet = LinkedHashSet<AutoCloseable>()

    @Volatile
    var closed = false

    constructor()

    constructor(viewModelScope: CoroutineScope) {
        addKeyedCloseable(
            JOB_KEY,
            CloseableCoroutineScope(viewModelScope.coroutineContext)
        )
    }

    constructor(vararg closeables: AutoCloseable) {
        // Adds without the lock; LinkedHashSet ignores duplicates, so passing the same instance
        // twice stores it once.
        closeableSet.addAll(closeables)
    }

    @Suppress("unused")
    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
        addKeyedCloseable(JOB_KEY, CloseableCoroutineScope(viewModelScope.coroutineContext))
        closeableSet.addAll(closeables)
    }

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) { closeableSet.add(closeable) }
    }

    /**
     * Putting a resource under a key that is already used closes the previous one; for example,
     * adding scope B under JOB_KEY while scope A is there cancels A.
     */
    fun addKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        val oldCloseable: AutoCloseable?
        synchronized(lock) {
            oldCloseable = keyedCloseables.put(key, closeable)
        }
        closeQuietly(oldCloseable)
    }

    companion object { private const val JOB_KEY = "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"

        /**
         * Does nothing for null, which is what happens in addKeyedCloseable when the key was not
         * used before.
         */
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }

}

package com.garsatia.threeDS2.main.common.utils.mutablesharedstate

import kotlinx.coroutines.selects.SelectClause2
import kotlinx.coroutines.sync.Mutex

/**
 * Helper class for safely wrapping and accessing a value in an internal
 * [Mutex] instance.
 *
 * The primary functions available to consumers are:
 * - [setWithLock] - implicitly perform a transformation on the underlying value,
 * with the new transformed value becoming the [value]
 * - [doWithLock] - provide a block to perform safely within a lock (e.g. this can
 * be utilized to safely update a mutable property within the underlying object)
 * - [withLock] - provide a consumer for the underlying value, which can be used to
 * inspect the value as appropriate
 */
class Atomic<T>(initialValue: T): Mutex {

    /**
     * Every Mutex member delegates to this one lock, so direct lock calls and the helpers exclude
     * each other.
     */
    private val mutex = Mutex()

    var value: T = initialValue

    suspend fun setWithLock(owner: Any? = null, action: (T) -> T): T {
        lock(owner)

        return try {
            // If action throws, value keeps its old content and the finally block still releases
            // the lock.
            value = action(value)
            value
        } finally {
            unlock(owner)
        }
    }

    suspend fun <R> withLock(owner: Any? = null, action: (T) -> R): R {
        lock(owner)

        return try {
            action(value)
        } finally {
            unlock(owner)
        }
    }

    suspend fun <R> doWithLock(owner: Any? = null, action: () -> R): R {
        lock(owner)

        return try {
            action()
        } finally {
            unlock(owner)
        }
    }

    override val onLock: SelectClause2<Any?, Mutex>
        get() = mutex.onLock

    override fun holdsLock(owner: Any): Boolean = mutex.holdsLock(owner)

    override val isLocked: Boolean
        get() = mutex.isLocked

    /**
     * The Mutex is not reentrant, so calling any of the WithLock functions from inside another
     * one's action on the same instance suspends forever.
     */
    override suspend fun lock(owner: Any?) = mutex.lock(owner)

    override fun tryLock(owner: Any?): Boolean = mutex.tryLock(owner)

    override fun unlock(owner: Any?) = mutex.unlock(owner)
}

/*
 * Stores one SingletonFactory per (type, name) key, each with its own cache preset to the
 * sentinel, so the wrapped factory runs only on first request. Registering the same key again
 * replaces the earlier entry.
 */
package app.di

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

abstract class DiModule {
    val factories = mutableMapOf<Pair<Class<*>, String?>, Factory<*>>()

    private val lock = ReentrantLock()

    fun register(type: Class<*>, name: String?, factory: Factory<Any>) {
        lock.withLock {
            val cache = Ref.ObjectRef<Any>().apply { element = Sentinels.sentinel }
            factories[Pair(type, name)] = SingletonFactory(cache, factory)
        }
    }
}

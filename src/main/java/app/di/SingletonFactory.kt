package app.di

import kotlin.jvm.internal.Ref

class SingletonFactory(private val cache: Ref.ObjectRef<Any>, private val delegate: Factory<Any>) : Factory<Any> {
    // Creates the instance on first request and returns the cached one afterwards
    override fun create(component: DiComponent): Any? {
        // Only the sentinel triggers creation, so a null result is cached as well.
        if (cache.element === Sentinels.sentinel) {
            cache.element = delegate.create(component)
        }
        return cache.element
    }
}

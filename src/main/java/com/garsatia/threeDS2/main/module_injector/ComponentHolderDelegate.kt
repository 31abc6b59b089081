package com.garsatia.threeDS2.main.module_injector

/**
 * Keeps a feature's dependency provider and builds its component from it on first use; later
 * calls return the same component until the provider is replaced.
 */
class ComponentHolderDelegate<D : BaseFeatureDependencies, C>(
    private val componentFactory: (D) -> C
) {
    private var component: C? = null

    var dependencyProvider: (() -> D)? = null
        set(value) {
            synchronized(this) {
                field = value
                component = null
            }
        }

    /**
     * Throws IllegalStateException while no dependency provider has been set.
     */
    fun getComponentImpl(): C = synchronized(this) {
        component ?: run {
            val provider = checkNotNull(dependencyProvider) {
                "dependencyProvider for component with factory $componentFactory is not initialized"
            }
            componentFactory(provider()).also { component = it }
        }
    }

    fun get(): C = getComponentImpl()
}

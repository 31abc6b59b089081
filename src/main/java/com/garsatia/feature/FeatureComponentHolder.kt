/*
 * A singleton builds this module's FeatureComponent from FeatureDependencies and exposes it as
 * FeatureApi. Every member forwards to one ComponentHolderDelegate, which is given
 * FeatureComponentInitializer as its way to turn dependencies into a component through
 * FeatureComponent.initAndGet.
 */
package com.garsatia.feature

import com.garsatia.feature.di.FeatureComponent
import com.garsatia.threeDS2.main.module_injector.ComponentHolder
import com.garsatia.threeDS2.main.module_injector.ComponentHolderDelegate

/**
 * Holds the component of this module and exposes it as [FeatureApi].
 */
object FeatureComponentHolder : ComponentHolder<FeatureApi, FeatureDependencies> {

    override fun get(): FeatureApi {
        return delegate.get()
    }

    internal val component: FeatureComponent
        get() = delegate.getComponentImpl()

    override fun getDependencyProvider(): (() -> FeatureDependencies)? {
        return delegate.dependencyProvider
    }

    override fun setDependencyProvider(dependencyProvider: (() -> FeatureDependencies)?) {
        delegate.dependencyProvider = dependencyProvider
    }

    internal object FeatureComponentInitializer : (FeatureDependencies) -> FeatureComponent {
        override operator fun invoke(dependencies: FeatureDependencies): FeatureComponent {
            return FeatureComponent.initAndGet(dependencies)
        }
    }

    /**
     * Declared last, but it is initialized when the object is, so it is set before any member call
     * can read it.
     */
    private val delegate = ComponentHolderDelegate(FeatureComponentInitializer)
}

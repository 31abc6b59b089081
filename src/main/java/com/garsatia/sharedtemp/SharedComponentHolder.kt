/*
 * Holds the shared feature's component for the whole process: the supplier passed to
 * setDependencyProvider is stored on a ComponentHolderDelegate, and get and component return what
 * that delegate builds or keeps, cast to SharedFeatureApi.
 */
package com.garsatia.sharedtemp

import com.garsatia.sharedtemp.di.SharedComponent
import com.garsatia.threeDS2.main.module_injector.ComponentHolder
import com.garsatia.threeDS2.main.module_injector.ComponentHolderDelegate

object  SharedComponentHolder :
    ComponentHolder<SharedFeatureApi, SharedFeatureDependencies> {

    /**
     * The lambda hands the dependencies' own appProvider to initAndGet, so appProvider must be
     * usable when the component is built.
     */
    private val delegate = ComponentHolderDelegate { dependencies: SharedFeatureDependencies ->
        SharedComponent.initAndGet(dependencies.appProvider, dependencies)
    }

    override fun get(): SharedFeatureApi = delegate.get() as SharedFeatureApi

    internal val component: SharedFeatureApi
        get() = delegate.getComponentImpl() as SharedFeatureApi

    override fun getDependencyProvider(): (() -> SharedFeatureDependencies)? = delegate.dependencyProvider

    override fun setDependencyProvider(value: (() -> SharedFeatureDependencies)?) {
            delegate.dependencyProvider = value
        }
}

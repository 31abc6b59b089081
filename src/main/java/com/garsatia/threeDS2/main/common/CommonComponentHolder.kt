/*
 * Exposes the common component through ComponentHolderDelegate, which builds it from
 * CommonFeatureDependencies by way of ComponentFactory.
 */
package com.garsatia.threeDS2.main.common

import com.garsatia.threeDS2.main.common.di.CommonComponent
import com.garsatia.threeDS2.main.module_injector.ComponentHolder
import com.garsatia.threeDS2.main.module_injector.ComponentHolderDelegate

/**
 * A holder/provider of the common Dagger Component graph
 */
object CommonComponentHolder : ComponentHolder<CommonFeatureApi, CommonFeatureDependencies> {
    private val delegate = ComponentHolderDelegate(
        componentFactory = ComponentFactory::createComponent
    )

    override fun getDependencyProvider(): (() -> CommonFeatureDependencies)? = delegate.dependencyProvider

    override fun setDependencyProvider(value: (() -> CommonFeatureDependencies)?) {
            delegate.dependencyProvider = value
        }

    /**
     * The cast holds because CommonComponent extends CommonFeatureApi; any other object returned
     * by the delegate raises ClassCastException.
     */
    override fun get(): CommonFeatureApi = delegate.get() as CommonFeatureApi

    internal fun getComponent() = delegate.getComponentImpl()

    private object ComponentFactory {

        fun createComponent(deps: CommonFeatureDependencies): CommonComponent {
            // deps is used twice: its appProvider supplies the Application bound into the graph,
            // and the object itself serves as the component dependency.
            return CommonComponent.initAndGet(deps.appProvider, deps)
        }
    }
}

/*
 * Base holder that keeps the feature APIs passed to its constructor. It builds its dependencies by
 * calling the subclass's block, with itself as receiver and those APIs as the argument.
 */
package com.garsatia.threeDS2.main.module_injector

abstract class DependencyHolder<A : BaseFeatureAPI, D : BaseFeatureDependencies> internal constructor(
    vararg api: A
) : BaseDependencyHolder<D> {
    internal val featureApis: Array<out BaseFeatureAPI> = api
    internal val apis: Array<out BaseFeatureAPI> = api

    abstract val block: BaseDependencyHolder<D>.(Array<A>) -> D

    /**
     * The block runs again on every call, so each call builds a new D.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDependencies(): D = block.invoke(
            this,
            this.apis as Array<A>,
        )
}

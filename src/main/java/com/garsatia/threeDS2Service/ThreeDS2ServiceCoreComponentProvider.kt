/*
 * Declares the provider for CoreFeatureDependencies over the common and shared component holders,
 * in the order CommonApiImpl expects at indices 0 and 1. The block, with the holder as receiver,
 * builds the dependencies from the feature API array.
 */
package com.garsatia.threeDS2Service

import com.garsatia.core.CoreFeatureDependencies
import com.garsatia.sharedtemp.SharedComponentHolder
import com.garsatia.threeDS2.main.common.CommonComponentHolder
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureAPI
import com.garsatia.threeDS2.main.module_injector.DependencyHolder

internal class ThreeDS2ServiceCoreComponentProvider(
    override val block: BaseDependencyHolder<CoreFeatureDependencies>.(Array<BaseFeatureAPI>) -> CoreFeatureDependencies
) : DependencyHolder<BaseFeatureAPI, CoreFeatureDependencies>(
    CommonComponentHolder.get(),
    SharedComponentHolder.get()
)

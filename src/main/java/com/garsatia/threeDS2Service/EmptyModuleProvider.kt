/*
 * Declares a provider for CommonFeatureDependencies that passes no upstream component holders to
 * DependencyHolder. Its block runs with the holder as receiver and takes the feature API array.
 */
package com.garsatia.threeDS2Service

import com.garsatia.threeDS2.main.common.CommonFeatureDependencies
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureAPI
import com.garsatia.threeDS2.main.module_injector.DependencyHolder

internal class EmptyModuleProvider(
    override val block: BaseDependencyHolder<CommonFeatureDependencies>.(Array<BaseFeatureAPI>) -> CommonFeatureDependencies
) : DependencyHolder<BaseFeatureAPI, CommonFeatureDependencies>()

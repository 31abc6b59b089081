package com.garsatia.threeds2service

import com.garsatia.threeDS2.main.common.CommonDependencies
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureApi
import com.garsatia.threeDS2.main.module_injector.DependencyHolder

/**
 * No holders are passed, so the dependency array is empty and CommonFeatureApiImpl reads nothing
 * from it.
 */
internal class EmptyModuleProvider(
    override val block: (BaseDependencyHolder<CommonDependencies>, Array<BaseFeatureApi>) -> CommonDependencies
) : DependencyHolder<CommonDependencies>()

package com.garsatia.threeds2service

import com.garsatia.core.CoreDependencies
import com.garsatia.sharedtemp.SharedComponentHolder
import com.garsatia.threeDS2.main.common.CommonComponentHolder
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureApi
import com.garsatia.threeDS2.main.module_injector.DependencyHolder

/**
 * Common then shared, which matches the indexes 0 and 1 that CommonApiImpl reads.
 */
internal class ThreeDS2ServiceCoreComponentProvider(
    override val block: (BaseDependencyHolder<CoreDependencies>, Array<BaseFeatureApi>) -> CoreDependencies
) : DependencyHolder<CoreDependencies>(
    CommonComponentHolder.get(),
    SharedComponentHolder.get()
)

package com.garsatia.threeds2service

import com.garsatia.sharedtemp.SharedDependencies
import com.garsatia.threeDS2.main.common.CommonComponentHolder
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureApi
import com.garsatia.threeDS2.main.module_injector.DependencyHolder

/**
 * Only the common holder is passed, so SharedApiImpl may only read index 0.
 */
internal class SharedComponentProvider(
    override val block: (BaseDependencyHolder<SharedDependencies>, Array<BaseFeatureApi>) -> SharedDependencies
) : DependencyHolder<SharedDependencies>(
    CommonComponentHolder.get()
)

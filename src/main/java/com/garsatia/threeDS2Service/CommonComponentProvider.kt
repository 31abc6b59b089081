/*
 * Builds the dependency holder for ServiceDependencies over the common, shared and core component
 * holders. They are listed in the order that matches the indices 0, 1 and 2 that CoreApiImpl
 * casts. The block turns the holder and the feature API array into ServiceDependencies.
 */
package com.garsatia.threeds2service

import com.garsatia.core.CoreComponentHolder
import com.garsatia.sharedtemp.SharedComponentHolder
import com.garsatia.threeDS2.main.common.CommonComponentHolder
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureApi
import com.garsatia.threeDS2.main.module_injector.DependencyHolder
import com.garsatia.threeds2service.di.ServiceDependencies

internal class CommonComponentProvider(
    override val block: (BaseDependencyHolder<ServiceDependencies>, Array<BaseFeatureApi>) -> ServiceDependencies
) : DependencyHolder<ServiceDependencies>(
    CommonComponentHolder.get(),
    SharedComponentHolder.get(),
    CoreComponentHolder.get()
)

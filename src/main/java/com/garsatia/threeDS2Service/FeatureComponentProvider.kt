/*
 * Builds the dependency holder for FeatureDependencies over the common, shared and core component
 * holders. They are listed in that order to match the indices 0, 1 and 2 that FeatureApiImpl
 * casts. The block turns the holder and the feature API array into FeatureDependencies.
 */
package com.garsatia.threeds2service

import com.garsatia.core.CoreComponentHolder
import com.garsatia.feature.FeatureDependencies
import com.garsatia.sharedtemp.SharedComponentHolder
import com.garsatia.threeDS2.main.common.CommonComponentHolder
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureApi
import com.garsatia.threeDS2.main.module_injector.DependencyHolder

internal class FeatureComponentProvider(
    override val block: (BaseDependencyHolder<FeatureDependencies>, Array<BaseFeatureApi>) -> FeatureDependencies
) : DependencyHolder<FeatureDependencies>(
    CommonComponentHolder.get(),
    SharedComponentHolder.get(),
    CoreComponentHolder.get()
)

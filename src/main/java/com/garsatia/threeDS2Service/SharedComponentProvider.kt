/*
 * Declares the provider for SharedFeatureDependencies, whose sole upstream holder is the common
 * one. Its block runs with the dependency holder as receiver, is given the feature API array and
 * returns the shared dependencies.
 */
package com.garsatia.threeDS2Service

import com.garsatia.sharedtemp.SharedFeatureDependencies
import com.garsatia.threeDS2.main.common.CommonComponentHolder
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureAPI
import com.garsatia.threeDS2.main.module_injector.DependencyHolder

internal class SharedComponentProvider(
    override val block: BaseDependencyHolder<SharedFeatureDependencies>.(Array<BaseFeatureAPI>) -> SharedFeatureDependencies
) : DependencyHolder<BaseFeatureAPI, SharedFeatureDependencies>(
    CommonComponentHolder.get()
)

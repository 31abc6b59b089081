/*
 * Provides SharedFeatureDependencies by taking the logger, coroutine context and random number
 * generator from the common feature API once, at construction. It also builds an application
 * provider from the context. The getters return these stored objects and the holder unchanged.
 */
package com.garsatia.threeDS2Service

import android.app.Application
import android.content.Context
import com.garsatia.sharedtemp.SharedFeatureDependencies
import com.garsatia.threeDS2.main.common.CommonFeatureApi
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProviderImpl
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureAPI

/**
 * Only index 0 of the array is read, and it must be a CommonFeatureApi, matching
 * SharedComponentProvider, which lists only the common holder. The context must be an Application,
 * or construction throws ClassCastException.
 */
internal class SharedApiImpl(context: Context, dependencies: Array<BaseFeatureAPI>, private val dependencyHolder: BaseDependencyHolder<SharedFeatureDependencies>)
    : SharedFeatureDependencies {

    private val applicationProvider: ApplicationProvider =
        ApplicationProviderImpl(context as Application)

    private val logger: LogWrapperContract =
        (dependencies[0] as CommonFeatureApi).getLogger()

    private val coroutineContext: BaseCoroutineContext =
        (dependencies[0] as CommonFeatureApi).getCoroutineContext()

    private val rng: RandomNumberGeneratorContract =
        (dependencies[0] as CommonFeatureApi).getRandomNumbersGenerator()

    override fun getAppProvider(): ApplicationProvider =
        applicationProvider

    override fun getRandomNumbersGenerator(): RandomNumberGeneratorContract =
        rng

    override fun getLogger(): LogWrapperContract =
        logger

    override fun getCoroutineContextProvider(): BaseCoroutineContext =
        coroutineContext

    override fun getDependencyHolder() = dependencyHolder

}

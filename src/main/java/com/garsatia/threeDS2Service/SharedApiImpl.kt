package com.garsatia.threeds2service

import android.app.Application
import android.content.Context
import com.garsatia.sharedtemp.SharedDependencies
import com.garsatia.threeDS2.main.common.CommonFeatureApi
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProviderContract
import com.garsatia.threeDS2.main.common.utils.coroutines.CoroutineContextProvider
import com.garsatia.threeDS2.main.common.utils.logging.LoggerContract
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder
import com.garsatia.threeDS2.main.module_injector.BaseFeatureApi

/**
 * Only index 0 exists here, since SharedComponentProvider passes just the common holder.
 */
internal class SharedApiImpl(context: Context, dependencies: Array<BaseFeatureApi>, private val dependencyHolder: BaseDependencyHolder<SharedDependencies>)
    : SharedDependencies {

    /**
     * Requires an Application instance, otherwise the cast throws ClassCastException.
     */
    private val applicationProvider: ApplicationProviderContract =
        ApplicationProvider(context as Application)

    private val logger: LoggerContract =
        (dependencies[0] as CommonFeatureApi).getLogger()

    private val coroutineContext: CoroutineContextProvider =
        (dependencies[0] as CommonFeatureApi).getCoroutineContext()

    private val rng: RandomNumberGeneratorContract =
        (dependencies[0] as CommonFeatureApi).getRandomNumberGenerator()

    override fun getApplicationProvider(): ApplicationProviderContract =
        applicationProvider

    override fun getRandomNumberGenerator(): RandomNumberGeneratorContract =
        rng

}

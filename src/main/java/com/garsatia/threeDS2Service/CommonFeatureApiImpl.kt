package com.garsatia.threeds2service

import android.app.Application
import android.content.Context
import com.garsatia.threeDS2.main.common.CommonDependencies
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProviderContract
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder

/**
 * Built from an empty dependency array, so the context is its only input.
 */
internal class CommonFeatureApiImpl(context: Context, private val dependencyHolder: BaseDependencyHolder<CommonDependencies>)
    : CommonDependencies {

    /**
     * The cast throws unless the context is the Application instance.
     */
    private val applicationProvider: ApplicationProviderContract =
        ApplicationProvider(context as Application)

    override fun getApplicationProvider(): ApplicationProviderContract =
        applicationProvider

}

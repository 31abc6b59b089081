/*
 * Supplies CommonFeatureDependencies from nothing but the Android context and its own holder,
 * taking no upstream feature APIs. It wraps the context in an application provider once and
 * returns that provider and the holder unchanged.
 */
package com.garsatia.threeDS2Service

import android.app.Application
import android.content.Context
import com.garsatia.threeDS2.main.common.CommonFeatureDependencies
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProviderImpl
import com.garsatia.threeDS2.main.module_injector.BaseDependencyHolder

/**
 * The context must be an Application, or construction fails with ClassCastException.
 */
internal class CommonFeatureApiImpl(context: Context, private val dependencyHolder: BaseDependencyHolder<CommonFeatureDependencies>)
    : CommonFeatureDependencies {

    private val applicationProvider: ApplicationProvider =
        ApplicationProviderImpl(context as Application)

    override fun getAppProvider(): ApplicationProvider =
        applicationProvider

    override fun getDependencyHolder() = dependencyHolder

}

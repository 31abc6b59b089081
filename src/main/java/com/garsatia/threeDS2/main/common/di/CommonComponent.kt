/*
 * Declares the Dagger component for the common feature, with singleton scope and
 * CommonFeatureDependencies as its dependency. Its factory binds the Application instance into the
 * graph, and initAndGet wraps that factory for callers that hold an ApplicationProvider. The
 * component exposes whatever CommonFeatureApi declares.
 */
package com.garsatia.threeDS2.main.common.di

import android.app.Application
import androidx.annotation.Keep
import com.garsatia.threeDS2.main.common.CommonFeatureApi
import com.garsatia.threeDS2.main.common.CommonFeatureDependencies
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(dependencies = [CommonFeatureDependencies::class])
interface CommonComponent : CommonFeatureApi {

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: Application,
            commonFeatureDependencies: CommonFeatureDependencies
        ): CommonComponent
    }

    @Keep
    companion object {
        fun initAndGet(
            applicationProvider: ApplicationProvider,
            commonFeatureDependencies: CommonFeatureDependencies
        ): CommonComponent {
            // Each call creates a new component, so @Singleton bindings are shared only within the
            // returned instance, not across calls. The result of getApplicationContext is what
            // gets bound as Application.
            return DaggerCommonComponent.factory()
                .create(
                    application = applicationProvider.getApplicationContext(),
                    commonFeatureDependencies = commonFeatureDependencies
                )
        }
    }
}

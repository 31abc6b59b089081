/*
 * Declares the Dagger component for the shared feature, whose graph is also its public
 * SharedFeatureApi. The factory binds the Application and the feature dependencies as instances,
 * and initAndGet gets the Application from an ApplicationProvider and builds a component through
 * the generated DaggerSharedComponent.
 */
package com.garsatia.sharedtemp.di

import android.app.Application
import androidx.annotation.Keep
import com.garsatia.sharedtemp.SharedFeatureApi
import com.garsatia.sharedtemp.SharedFeatureDependencies
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
interface SharedComponent:
    SharedFeatureApi {

    @Component.Factory
    interface Factory {

        fun create(
            @BindsInstance application: Application,
            @BindsInstance fraudComponentDependencies: SharedFeatureDependencies
        ): SharedComponent
    }

    @Keep
    companion object {

        fun initAndGet(
            applicationProvider: ApplicationProvider,
            sharedFeatureDependencies: SharedFeatureDependencies
        ): SharedComponent {
            // Each call builds a separate graph, so Singleton bindings are shared only within one
            // returned component.
            return DaggerSharedComponent.factory()
                .create(
                    applicationProvider.getApplicationContext(),
                    sharedFeatureDependencies
                )
        }
    }
}

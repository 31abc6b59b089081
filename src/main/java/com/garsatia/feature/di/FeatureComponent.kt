/*
 * Builds the feature's Dagger graph from three modules plus an outside FeatureDependencies
 * component, and exposes it through the JobsComponent and FeatureApi interfaces. Callers get it
 * through initAndGet, which feeds the generated factory.
 */
package com.garsatia.feature.di

import android.app.Application

import androidx.annotation.Keep

import com.garsatia.feature.FeatureApi
import com.garsatia.feature.FeatureDependencies
import com.garsatia.feature.presentation.baseui.BaseActivity
import com.garsatia.feature.presentation.customization.LayoutCustomization

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import injection.JobsComponent

/**
 * Singleton objects live once per component instance, so each initAndGet call yields a separate
 * graph.
 */
@Singleton
@Component(
    modules = [
        AppFeatureModule::class,
        AppViewModelModule::class,
        RepositoryModule::class,
    ],
    dependencies = [FeatureDependencies::class],
)
internal interface FeatureComponent : JobsComponent, FeatureApi {

    fun inject(baseActivity: BaseActivity)

    override fun inject(target: Any)

    fun getCustomizationManager(): LayoutCustomization

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: Application,
            featureDependencies: FeatureDependencies,
        ): FeatureComponent
    }

    @Keep
    companion object {
        fun initAndGet(featureDependencies: FeatureDependencies): FeatureComponent {
            // The bound Application is the application context taken from
            // featureDependencies.appProvider.
            return DaggerFeatureComponent.factory().create(
                featureDependencies.appProvider.applicationContext,
                featureDependencies,
            )
        }
    }
}

/*
 * Declares the Dagger singleton component for the core feature, built from CoreModule together
 * with the CoreFeatureDependencies passed in. The factory binds the Application instance, and
 * initAndGet takes that Application from the dependencies' appProvider before it creates the
 * component.
 */
package com.garsatia.core.di

import android.app.Application
import androidx.annotation.Keep
import com.garsatia.core.CoreFeatureApi
import com.garsatia.core.CoreFeatureDependencies
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * 'Core' feature component contract
 *
 */
@Singleton
@Component(modules = [CoreModule::class], dependencies = [CoreFeatureDependencies::class])
internal interface CoreComponent : CoreFeatureApi {

  @Component.Factory
  interface Factory {

    fun create(
      @BindsInstance application: Application,
      coreFeatureDependencies: CoreFeatureDependencies
    ): CoreComponent
  }

  @Keep
  companion object {

    /**
     * Each call builds a new component through the generated factory and keeps no cached copy.
     */
    fun initAndGet(coreFeatureDependencies: CoreFeatureDependencies): CoreComponent {
      return DaggerCoreComponent.factory().create(
        coreFeatureDependencies.appProvider.getApplicationContext(),
        coreFeatureDependencies
      )
    }
  }
}

/*
 * Exposes the core feature through a holder that forwards every call to a single
 * ComponentHolderDelegate, which is given ComponentCreator as its factory. The dependency provider
 * is stored on that delegate, and ComponentCreator builds the component from those dependencies by
 * calling CoreComponent.initAndGet.
 */
package com.garsatia.core

import com.garsatia.core.di.CoreComponent
import com.garsatia.threeDS2.main.module_injector.ComponentHolder
import com.garsatia.threeDS2.main.module_injector.ComponentHolderDelegate

internal object CoreComponentHolder: ComponentHolder<CoreFeatureApi, CoreFeatureDependencies> {

  private val delegate = ComponentHolderDelegate(ComponentCreator)

  override fun get(): CoreFeatureApi = delegate.get()

  // Expose component that create this feature (tool only for internal use)
  internal fun getComponent(): CoreComponent =
    delegate.getComponentImpl() as CoreComponent

  override fun getDependencyProvider(): (() -> CoreFeatureDependencies)? = delegate.dependencyProvider

  override fun setDependencyProvider(value: (() -> CoreFeatureDependencies)?) {
      delegate.dependencyProvider = value
    }

  object ComponentCreator : (CoreFeatureDependencies) -> CoreComponent {
    override fun invoke(p1: CoreFeatureDependencies): CoreComponent = createComponent(p1)

    private fun createComponent(dependencies: CoreFeatureDependencies): CoreComponent =
      CoreComponent.initAndGet(dependencies)
  }
}

/*
 * A feature module that passes no feature APIs to its base and returns the given
 * DependencyFreeFactory as its component factory.
 */
package app.wiring

import feature.DependencyHolder
import feature.FeatureApi
import feature.FeatureModule

public class DependencyFreeModule(
  private val block: DependencyFreeFactory
) : FeatureModule() {
  public override fun componentFactory(): (DependencyHolder, Array<FeatureApi?>) -> Any = block
}

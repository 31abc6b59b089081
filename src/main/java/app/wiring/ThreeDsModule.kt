/*
 * Hands the common feature API, taken from its holder at construction, to the base module and
 * returns the given ThreeDsComponentFactory as its component factory.
 */
package app.wiring

import common.CommonFeatureApi
import common.CommonFeatureHolder
import feature.DependencyHolder
import feature.FeatureApi
import feature.FeatureModule

public class ThreeDsModule(
  private val block: ThreeDsComponentFactory
) : FeatureModule(CommonFeatureHolder.get() as CommonFeatureApi) {
  public override fun componentFactory(): (DependencyHolder, Array<FeatureApi?>) -> Any = block
}

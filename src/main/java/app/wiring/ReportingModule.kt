/*
 * Passes the common and shared feature APIs, fetched from their holders at construction, to the
 * base module and returns the given ReportingComponentFactory. A holder value of another type
 * makes the cast throw.
 */
package app.wiring

import common.CommonFeatureApi
import common.CommonFeatureHolder
import feature.DependencyHolder
import feature.FeatureApi
import feature.FeatureModule
import shared.SharedFeatureApi
import shared.SharedFeatureHolder

public class ReportingModule(
  private val block: ReportingComponentFactory
) : FeatureModule(CommonFeatureHolder.get() as CommonFeatureApi,
        SharedFeatureHolder.get() as SharedFeatureApi) {
  public override fun componentFactory(): (DependencyHolder, Array<FeatureApi?>) -> Any = block
}

/*
 * Passes the common, shared and core feature APIs, in that order, to the base module, fetching
 * each from its holder at construction. Its component factory is the SettingsComponentFactory it
 * is given, so components built through it are SettingsComponent instances.
 */
package app.wiring

import common.CommonFeatureApi
import common.CommonFeatureHolder
import core.CoreFeatureApi
import core.CoreFeatureHolder
import feature.DependencyHolder
import feature.FeatureApi
import feature.FeatureModule
import shared.SharedFeatureApi
import shared.SharedFeatureHolder

public class TransactionsModule(
  private val block: SettingsComponentFactory
) : FeatureModule(CommonFeatureHolder.get() as CommonFeatureApi,
        SharedFeatureHolder.get() as SharedFeatureApi, CoreFeatureHolder.get() as CoreFeatureApi) {
  public override fun componentFactory(): (DependencyHolder, Array<FeatureApi?>) -> Any = block
}

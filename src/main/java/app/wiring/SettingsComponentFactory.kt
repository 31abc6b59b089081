/*
 * Function object that builds a SettingsComponent from its stored context plus the holder and
 * dependency array it receives on each call.
 */
package app.wiring

import android.content.Context
import feature.DependencyHolder
import feature.FeatureApi

public class SettingsComponentFactory(
  private val context: Context
) : (DependencyHolder, Array<FeatureApi?>) -> Any {
  override fun invoke(
    dependencyHolder: DependencyHolder,
    dependencies: Array<FeatureApi?>
  ): Any = SettingsComponent(context, dependencies, dependencyHolder)
}

/*
 * Function object that builds a ThreeDsSharedComponent from the stored context and the holder and
 * dependency array passed on each call.
 */
package app.wiring

import android.content.Context
import feature.DependencyHolder
import feature.FeatureApi

public class ThreeDsComponentFactory(
  private val context: Context
) : (DependencyHolder, Array<FeatureApi?>) -> Any {
  override fun invoke(
    dependencyHolder: DependencyHolder,
    dependencies: Array<FeatureApi?>
  ): Any = ThreeDsSharedComponent(context, dependencies, dependencyHolder)
}

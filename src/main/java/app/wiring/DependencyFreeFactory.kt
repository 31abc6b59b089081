/*
 * Builds a ThreeDsComponent from the stored Android context and the holder passed in, without
 * needing any feature APIs.
 */
package app.wiring

import android.content.Context
import feature.DependencyHolder
import feature.FeatureApi

public class DependencyFreeFactory(
  private val context: Context
) : (DependencyHolder, Array<FeatureApi?>) -> Any {
  override fun invoke(
    dependencyHolder: DependencyHolder,
    dependencies: Array<FeatureApi?>
  ): Any = ThreeDsComponent(context, dependencyHolder)
}

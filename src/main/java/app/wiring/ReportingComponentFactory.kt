/*
 * Function object that builds a ReportingComponent from the stored context and the holder and
 * dependency array it is invoked with.
 */
package app.wiring

import android.content.Context
import feature.DependencyHolder
import feature.FeatureApi

public class ReportingComponentFactory(
  private val context: Context
) : (DependencyHolder, Array<FeatureApi?>) -> Any {
  override fun invoke(
    dependencyHolder: DependencyHolder,
    dependencies: Array<FeatureApi?>
  ): Any = ReportingComponent(context, dependencies, dependencyHolder)
}

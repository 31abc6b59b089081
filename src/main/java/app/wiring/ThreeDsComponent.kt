/*
 * Wraps the Application behind the given context once, at construction, and exposes that wrapper
 * as platformHandler; no feature APIs are needed.
 */
package app.wiring

import android.app.Application
import android.content.Context
import application.ApplicationWrapper
import common.ThreeDsComponentApi
import feature.DependencyHolder

public class ThreeDsComponent(
  context: Context,
  private val dependencyHolder: DependencyHolder
) : ThreeDsComponentApi {
  /**
   * Fails with ClassCastException unless context is an Application.
   */
  private val applicationWrapper: ApplicationWrapper = ApplicationWrapper(context as
          Application)

  public override val platformHandler: ApplicationWrapper
    get() = applicationWrapper
}

/*
 * Suspends while runInScope runs on the given host with DataSource.Main, true and an empty block.
 */
package app.offer.ui

import app.launch.runInScope
import app.scope.DataSource
import app.scope.ScopeHost

internal class SessionLaunchLambda {
  suspend operator fun invoke(session: ScopeHost) {
    runInScope(
      session,
      DataSource.Main,
      true,
      {},
    )
  }
}

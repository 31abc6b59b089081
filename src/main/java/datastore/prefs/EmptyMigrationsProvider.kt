package datastore.prefs

import android.content.Context

import core.MatchHolder

/** An empty migrations provider. */
object EmptyMigrationsProvider : Function1<Context, List<MatchHolder<Any>>> {
  /**
   * Ignores the context and always returns a new empty list.
   */
  override fun invoke(context: Context) = listOf<MatchHolder<Any>>()
}

/*
 * Supplies a migrations factory that ignores the context and returns no DataStore migrations.
 */
package datastore.prefs

import android.content.Context

import androidx.datastore.core.DataMigration

/** An empty migrations provider. */
object EmptyMigrationsProvider : Function1<Context, List<DataMigration<*>>> {
  override fun invoke(context: Context) = listOf<DataMigration<*>>()
}

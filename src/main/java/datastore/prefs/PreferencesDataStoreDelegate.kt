package datastore.prefs

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.core.okio.OkioStorage

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope

import okio.FileSystem

/**
 * A property delegate for a read-only DataStore instance
 */
class PreferencesDataStoreDelegate<T> constructor(
  private val serializer: OkioSerializer<T>,
  private val corruptionHandler: ReplaceFileCorruptionHandler<T>?,
  private val produceMigrations: Function1<Context, List<DataMigration<*>>>,
  private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<T>> {
  /**
   * Volatile so that a thread reading outside the lock sees a fully published instance.
   */
  @Volatile
  private var instance: DataStore<T>? = null
  private val lock = Any()

  /**
   * Gets the instance of the DataStore.
   *
   * @param thisRef must be an instance of [Context]
   * @param property not used
   */
  override operator fun getValue(
    thisRef: Context,
    property: KProperty<*>
  ): DataStore<T> {
    return instance
      ?: synchronized(lock) {
        // Re-checked under the lock so that racing threads build only one DataStoreImpl.
        if (instance == null) {
          // The application context is used so the instance does not hold on to the caller's
          // context.
          val applicationContext = thisRef.applicationContext
          // Read before the cast below, which would otherwise narrow it to the Any-typed delegate.
          val handler = corruptionHandler

          instance = DataStoreFactory.create(
            OkioStorage(
              FileSystem.SYSTEM,
              serializer,
              producePath = PreferencesFileProducer(applicationContext, (this as PreferencesDataStoreDelegate<Any>))
            ),
            handler,
            produceMigrations.invoke(applicationContext) as List<DataMigration<T>>,
            scope
          )
        }
        // Non-null here because this thread or an earlier holder of the lock has assigned it.
        instance!!
      }
  }
}

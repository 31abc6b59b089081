package datastore.prefs

import android.content.Context

import core.DataStoreImpl
import core.MatchHolder
import core.MigrationInitializer

import handlers.CorruptionHandler

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope

import okio.FileSystem

import serialization.UserPrefsSerializer

import storage.OkioStorage

/**
 * A property delegate for a read-only DataStore instance
 */
class PreferencesDataStoreDelegate<T> constructor(
  private val serializer: UserPrefsSerializer,
  private val corruptionHandler: CorruptionHandler<T>?,
  private val produceMigrations: Function1<Context, List<MatchHolder<T>>>,
  private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStoreImpl<T>> {
  /**
   * Volatile so that a thread reading outside the lock sees a fully published instance.
   */
  @Volatile
  private var instance: DataStoreImpl<T>? = null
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
  ): DataStoreImpl<T> {
    return instance
      ?: synchronized(lock) {
        // Re-checked under the lock so that racing threads build only one DataStoreImpl.
        if (instance == null) {
          // The application context is used so the instance does not hold on to the caller's
          // context.
          val applicationContext = thisRef.applicationContext

          instance = DataStoreImpl(
            OkioStorage(
              FileSystem.SYSTEM,
              serializer,
              PreferencesFileProducer(applicationContext, (this as PreferencesDataStoreDelegate<Any>))
            ),
            listOf(MigrationInitializer.getInitializer(produceMigrations.invoke(applicationContext))),
            corruptionHandler,
            scope
          )
        }
        // Non-null here because this thread or an earlier holder of the lock has assigned it.
        instance!!
      }
  }
}

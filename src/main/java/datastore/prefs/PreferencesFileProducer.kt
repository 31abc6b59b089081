/*
 * Resolves the fixed DataStore file "user_prefs.pb" in the context's DataStore directory and
 * returns its absolute path, unnormalized, as an okio Path.
 */
package datastore.prefs

import android.content.Context
import androidx.datastore.dataStoreFile

import okio.Path
import okio.Path.Companion.toPath

internal class PreferencesFileProducer(
  private val context: Context,
  delegate: PreferencesDataStoreDelegate<Any>
) : Function0<Path> {

  override operator fun invoke(): Path {
    val preferencesFile = context.dataStoreFile("user_prefs.pb")
    return preferencesFile.absolutePath.toPath(false)
  }
}

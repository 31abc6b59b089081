package common

import android.content.Context
import java.io.File

/**
 * Where a downloaded font file of the given name lives: in the app's cache directory. Writers and
 * readers resolve the same name to the same file.
 */
object CachePathResolver {

    fun resolve(context: Context, name: String): File = File(context.cacheDir, name)
}

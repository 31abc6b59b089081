package common

import android.content.Context
import java.io.File

/**
 * Where the SDK keeps its downloaded files (fonts, icon font): one flat folder in the app's files
 * directory, one file per name.
 */
object CachePathResolver {
    fun resolve(context: Context, name: String): File = File(context.filesDir, name)
}

/*
 * Holds the shared IO dispatcher and a lazily created File for an acme_cache folder inside the
 * app's cache directory.
 */
package cachestore

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Lazy

@Singleton
class CacheStorage @Inject constructor(
    context: Context,
    val ioDispatcher: CoroutineDispatcher
) {
    val cacheDir: Lazy<File> = lazy { File(context.cacheDir, "acme_cache") }
}

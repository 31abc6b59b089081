/*
 * Copies an input stream into the file resolved from a name, closing both streams and reporting
 * failure as false instead of throwing.
 */
package common

import android.content.Context
import java.io.FileOutputStream
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FontFileWriter @Inject constructor(
    private val context: Context
) {
    val appContext: Context get() = context

    /** Copies [input] into the file resolved for [name] and returns true on success. */
    fun saveStream(name: String, input: InputStream): Boolean {
        val out = try {
            FileOutputStream(CachePathResolver.resolve(context, name))
        } catch (e: Exception) {
            // The input is closed here because the use block below, which would otherwise close
            // it, is never reached when the output cannot be opened.
            runCatching { input.close() }
            return false
        }
        return try {
            out.use { stream -> input.use { it.copyTo(stream, 1024) } }
            true
        } catch (e: Exception) {
            false
        }
    }
}

package my

import java.io.Closeable
import java.io.IOException

/**
 * Closes streams whose close failure has nothing left to report, as after a zip entry is written.
 */
object CloseUtils {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}

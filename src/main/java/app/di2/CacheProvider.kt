/*
 * Creates an OkHttp disk cache in an "http" folder under the application's cache directory, with a
 * fixed size limit.
 */
package app.di2

import app.provider.ApplicationHolder
import app.provider.Factory
import okhttp3.Cache
import java.io.File

/**
 * Provides the OkHttp cache in the application cache directory
 */
class CacheProvider(businessProfileRepository: BusinessProfileRepository, val applicationHolder: ApplicationHolder) : Factory {
    override fun get(): Any {
        val application = applicationHolder.application
        val cacheDirectory = File(application.cacheDir, "http")
        // 40 × 1024 × 1024 = 41,943,040 bytes (40 MiB); the Int product fits without overflow
        // before it is widened to Long.
        val cacheSize = (40 * 1024 * 1024).toLong()
        return Cache(cacheDirectory, cacheSize)
    }
}

/*
 * Builds the base OkHttpClient that AppDependencies.okHttpClient creates lazily through this
 * provider. The client uses an SSL socket factory checked by the platform's default trust manager,
 * a 50 MiB disk cache in the app's "http" cache folder, and a 120-second timeout for reads, writes
 * and connects. It keeps no idle pooled connections and speaks HTTP/1.1 only.
 */
package com.drabevia.android.taximagic

import com.google.android.gms.common.util.CollectionUtils
import com.drabevia.android.taximagic.AppDependencies.DISK_CACHE_SIZE
import com.drabevia.android.taximagic.AppDependencies.TIMEOUT_SECONDS

import java.io.File
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext

import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol

internal class OkHttpClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val application = TaxiMagicApplication.application
        val builder = OkHttpClient.Builder()
        try {
            val sc = SSLContext.getInstance("SSL")
            // Null arguments select the default key managers, trust managers and random source.
            // Any failure here or in getDefaultTrustManager is rethrown as a RuntimeException, so
            // the first read of okHttpClient fails.
            sc.init(null, null, null)
            builder.sslSocketFactory(sc.socketFactory, AppDependencies.getDefaultTrustManager())
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        val httpCacheDirectory = File(application.cacheDir, "http")
        val cache = Cache(httpCacheDirectory, DISK_CACHE_SIZE.toLong())
        return builder.readTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .connectionPool(
                ConnectionPool(
                    0,
                    5,
                    TimeUnit.MINUTES
                )
            )
            .protocols(
                CollectionUtils.listOf(
                    Protocol.HTTP_1_1
                )
            ).cache(cache).build()
    }
}

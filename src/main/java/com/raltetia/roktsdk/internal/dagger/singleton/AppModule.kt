/*
 * Supplies the singleton OkHttp client, base URL, request timeout, context and app config, most of
 * them taken from the module's constructor. Each request passes through an interceptor that adds
 * SDK, OS, device, package, tag, framework and locale headers before any debug interceptors run.
 * NetworkModule reads the client and base URL to build the API.
 */
package com.raltetia.roktsdk.internal.dagger.singleton

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.raltetia.roktsdk.internal.util.DebugUtils
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.Utils
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Module
class AppModule(private val baseUrl: String, private val appConfig: RoktAppConfig) {
    companion object {
        val gson = Gson()
    }

    private fun getRequestHeaderInterceptor(logger: Logger): Interceptor {
        return Interceptor {
            logger.log("NETWORK", "LAUNCHING REQUEST")
            // OkHttp's addHeader rejects non-ASCII values, so the device name and app version go
            // through stripNonAscii first; a null device name becomes N/A. The locale header takes
            // the first of the application's configured locales.
            val builder = it.request().newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("rokt-sdk-version", "4.8.1")
                .addHeader("rokt-os-type", "Android")
                .addHeader("rokt-os-version", Build.VERSION.RELEASE)
                .addHeader(
                    "rokt-device-model",
                    Utils.deviceName?.let { Utils.stripNonAscii(it) } ?: "N/A"
                )
                .addHeader("rokt-package-name", appConfig.clientPackageName)
                .addHeader("rokt-package-version", Utils.stripNonAscii(appConfig.appVersion))
                .addHeader("rokt-tag-id", appConfig.roktTagId)
                .addHeader("rokt-sdk-framework-type", appConfig.frameworkType.frameworkType)
                .addHeader(
                    "rokt-ui-locale",
                    appConfig.application.resources.configuration.locales[0].toString()
                )
            // The rebuilt request is wrapped by the New Relic OkHttp instrumentation before it
            // continues down the chain.
            it.proceed(OkHttp3Instrumentation.build(builder))
        }
    }

    /**
     * Always false here.
     */
    @Singleton
    @Provides
    @Named("DebugBuild")
    fun provideDebugBuildStatus(): Boolean = false

    @Singleton
    @Provides
    fun provideNetworkClient(
        debugUtils: DebugUtils,
        logger: Logger
    ): OkHttpClient {
        // Connect, read and write timeouts are all 30 seconds and caching is off. The header
        // interceptor is added first, so it runs before the debug interceptors.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(null)
            .addInterceptor(getRequestHeaderInterceptor(logger))

        // Debug interceptors are appended in the order returned; an empty list leaves only the
        // header interceptor.
        debugUtils.getNetworkInterceptors().forEach(builder::addInterceptor)

        return builder.build()
    }

    @Provides
    @Named("BaseUrl")
    fun provideBaseUrl() = baseUrl

    /**
     * 9,000 ms, below the 30-second socket timeouts.
     */
    @Provides
    @Named("RequestTimeoutMillis")
    fun provideRequestTimeoutMillis() = 9_000L

    @Provides
    fun context(): Context = appConfig.application

    @Provides
    fun provideRoktAppConfig() = appConfig
}

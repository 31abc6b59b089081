package com.raltetia.roktsdk.internal.util

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Network interceptors for debug builds only: a debug build logs each request and response
 * (headers and body) through the SDK's [Logger]; a release build adds none.
 */
@Singleton
class DebugUtils @Inject constructor(
    @Named("DebugBuild") private val isDebugBuild: Boolean,
    private val logger: Logger,
) {
    fun getNetworkInterceptors(): List<Interceptor> {
        if (!isDebugBuild) return emptyList()
        val logging = HttpLoggingInterceptor { message -> logger.log("NETWORK", message) }
        logging.level = HttpLoggingInterceptor.Level.BODY
        return listOf(logging)
    }
}

/*
 * Assembles an OkHttp client on each get() call. Dependencies come from five providers, an
 * optional interceptor and cache are applied, and fixed timeouts are set. A
 * ConnectionEventListener tied to the provided Timer reports connection progress.
 */
package app.di2

import app.logging.Logger2
import app.provider.Factory
import dagger.internal.Provider
import app.provider.ProviderChecks
import app.timer.Timer
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Provides the OkHttp client with the cache, the timeouts and the connection event listener
 */
class OkHttpClientProvider(businessProfileRepository: BusinessProfileRepository,
                           val cacheProvider: Provider<*>,
                           val loggingInterceptor: Provider<*>,
                           val interceptorProvider: Provider<*>,
                           val loggerProvider: Provider<*>,
                           val timerProvider: Provider<*>) : Factory{
    override fun get(): Any {
        // A null cache is allowed; OkHttp then builds the client without a response cache.
        val cache = cacheProvider.get() as Cache?
        val loggerInterceptor = loggingInterceptor.get() as Interceptor?
        val customInterceptor = interceptorProvider.get() as Interceptor?
        val loggerWrapper = loggerProvider.get() as Logger2
        val timerWrapper = timerProvider.get() as Timer

        val builder = OkHttpClient.Builder()
        // The interceptor is optional; when its provider yields null, no application interceptor
        // is added.
        if(customInterceptor != null) builder.addInterceptor(customInterceptor)

        // Read and connect timeouts are 10 seconds each; the write timeout keeps OkHttp's default.
        builder.cache(cache)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .eventListener(ConnectionEventListener(timerWrapper))

        val clientToUse = builder.build()
        // Check the client to ensure its not null
        ProviderChecks.checkProvided(clientToUse)
        return clientToUse
    }
}

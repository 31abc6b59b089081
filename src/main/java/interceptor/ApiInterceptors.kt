package interceptor

import ad.sdk.AdSdk
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Interceptors of the ad SDK's HTTP clients: requests and responses go to the host's logger.
 */
object ApiInterceptors {
    fun interceptor(): Interceptor =
        HttpLoggingInterceptor { message -> AdSdk.logger?.log(message) }.apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
}

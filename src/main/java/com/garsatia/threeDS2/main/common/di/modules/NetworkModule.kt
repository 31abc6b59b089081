/*
 * Builds the app's networking stack: an OkHttp client with a disk cache, a handshake interceptor
 * and an event listener, plus two Retrofit wrappers. Both wrappers share that client and the base
 * URL but use different converters and media types. The cache and interceptors come from their own
 * providers and are injected into the client provider, whose client is then injected into both
 * Retrofit providers. The client's event listener writes the global ConstantUtils.retries counter
 * for every call and restarts a released timer once a connection is acquired.
 */
package com.garsatia.threeDS2.main.common.di.modules

import android.app.Application
import androidx.annotation.Keep
import com.garsatia.threeDS2.main.common.utils.ConstantUtils
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract
import com.garsatia.threeDS2.main.common.utils.interceptors.HandShakeInterceptor
import com.garsatia.threeDS2.main.common.utils.interceptors.HeaderInterceptor
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitImpl
import java.io.File
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import kotlinx.serialization.json.Json

class NetworkModule {
    @Keep
    companion object {
        const val BASE_URL = "https://baseurl.com"
        const val cacheSize = 41943040
        const val OKHTTP = "okhttp"

        const val READ = 0
        const val TLS_HANDSHAKE = 1

        // Shared JSON configuration for the Retrofit converters
        private val json: Json =
            Json {
                // Lenient parsing and ignoring unknown keys let responses carry non-strict syntax
                // or extra fields without failing decoding.
                isLenient = true
                ignoreUnknownKeys = true
                allowStructuredMapKeys = true
                prettyPrint = true
                // coerceInputValues turns nulls or unknown enum values into property defaults, and
                // explicitNulls = false omits null properties when encoding and decodes missing
                // nullable fields as null.
                coerceInputValues = true
                explicitNulls = false
            }

    }

    @Singleton
    fun providesKotlinOkHttpClient(
        cache: Cache?,
        @Named("header interceptor") headerInterceptor: Interceptor?,
        @Named("handshake interceptor") handshakeInterceptor: Interceptor?,
        logger: LogWrapperContract,
        timer: TimeoutCoroutineWrapperContract,
    ): OkHttpClient {
        // The handshake interceptor is added only when one is injected, so a null leaves the
        // client without it.
        val builder = OkHttpClient.Builder().apply {
            handshakeInterceptor?.let { addInterceptor(it)  }
        }

        // A null cache is accepted by OkHttp and means responses are not cached; read and connect
        // each time out after 10 seconds.
        return builder.cache(cache)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .eventListener(object : EventListener() {
                override fun callStart(call: Call) {
                    super.callStart(call)
                    // The listener instance is shared by every call of this client, so this
                    // counter is global: set to 1 at each call start, it stays 1 if no connection
                    // is ever acquired.
                    ConstantUtils.retries = 1
                }

                override fun connectionAcquired(call: Call, connection: Connection) {
                    super.connectionAcquired(call, connection)

                    // Acquiring a connection resets the counter, and the timer is restarted only
                    // when its condition is TimerReleased; other states are left untouched.
                    ConstantUtils.retries = 0
                    (timer.getTimerCondition() as? TimeoutCoroutineWrapperContract.TimerCondition.TimerReleased)?.run {
                        timer.startTimer()
                        // check if any timers need to be turned on
                    }

                }
            }).build()
    }

    /**
     * Requests and responses go through the shared Json with the application/json media type.
     */
    @Named("json retrofit")
    fun providesKotlinRetrofit(okHttpClient: OkHttpClient): RetrofitContract =
        RetrofitImpl(
            Retrofit.Builder().apply {
                baseUrl(BASE_URL)
                addConverterFactory(
                    json.asConverterFactory("application/json".toMediaType())
                )
                Objects.requireNonNull(okHttpClient, "client == null")
                client(okHttpClient)
            }.build()
        )


    @Named("jose retrofit")
    fun providesKotlinRetrofitJose(okHttpClient: OkHttpClient): RetrofitContract =
        RetrofitImpl(
            Retrofit.Builder().apply {
                baseUrl(BASE_URL)
                // This differs from the json variant only in the extra ScalarsConverterFactory registration and the
                // JOSE content type.
                addConverterFactory(ScalarsConverterFactory.create())
                // Retrofit uses the first factory that accepts a type, so Scalars handles String
                // and primitive bodies before the JSON converter can.
                addConverterFactory(
                    json.asConverterFactory("application/jose;charset=UTF-8".toMediaType())
                )
                Objects.requireNonNull(okHttpClient, "client == null")
                client(okHttpClient)
            }.build()
        )

    @Singleton
    @Named("handshake interceptor")
    fun providesHandshakeInterceptor(): Interceptor =
        HandShakeInterceptor()


    @Singleton
    @Named("header interceptor")
    fun providesHeaderInterceptor(): Interceptor =
        HeaderInterceptor()

    /**
     * The cache lives in the app's cache directory under an "okhttp" subfolder, so the system may
     * clear it.
     */
    @Singleton
    fun providesKotlinOkHttpCache(
        application: Application,
    ): Cache // Cache size in bytes
    {
        val httpCacheDirectory: File = File(application.cacheDir, OKHTTP)
        return Cache(httpCacheDirectory, cacheSize.toLong())
    }




}

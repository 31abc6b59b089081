/*
 * Talks to the ad backend over HTTP: it fetches ad configuration, posts batches of report events
 * and downloads media files for the SDK's file saver. The cache, logger, file saver and
 * environment config are all taken lazily from AdSdk, so AdSdk must be ready before any method
 * here first runs. Each of the three Retrofit APIs is built once, on first use, with its own
 * OkHttp client carrying the same interceptor.
 */
package ad.remote

import com.quarera.ad.data.AdConfig
import com.quarera.ad.data.AdDescription
import com.quarera.ad.data.EnvironmentConfig
import com.quarera.ad.network.api.AdConfigApi
import com.quarera.ad.network.api.FileLoadApi
import com.quarera.ad.network.api.ReportEventApi
import com.quarera.ad.network.dto.AttributeDto
import com.quarera.ad.network.dto.ConfigRequestDto
import com.quarera.ad.network.dto.ReportEventDto
import java.io.File
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import filemanager.AdFileSaver
import interceptor.ApiInterceptors
import mapper.AdConfigMapper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ad.sdk.AdSdk
import storage.ConfigCache

class AdRemoteRepository : EventReportService {

    private val configCache: ConfigCache by lazy { AdSdk.storage }
    private val logger by lazy { AdSdk.logger }
    private val fileSaver: AdFileSaver by lazy { AdSdk.fileManager }
    /**
     * Read from storage once, on first access; every later request uses the host, key and token it
     * held then.
     */
    val environmentConfig: EnvironmentConfig by lazy { AdSdk.storage.environmentConfig() }

    /**
     * The base URL is fixed the first time this API is used: the environment's host.
     */
    private val adConfigApi by lazy {
        Retrofit.Builder()
            .baseUrl("${environmentConfig.host}ads/advertisement/2.0/")
            .client(OkHttpClient.Builder().addInterceptor(ApiInterceptors.interceptor()).build())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                )
            )
            .build()
            .create(AdConfigApi::class.java)
    }

    /**
     * Has no Moshi converter, so its calls can only use Retrofit's built-in body types and are not
     * parsed as JSON.
     */
    private val fileLoadApi by lazy {
        Retrofit.Builder()
            .baseUrl("${environmentConfig.host}ads/advertisement/2.0/")
            .client(OkHttpClient.Builder().addInterceptor(ApiInterceptors.interceptor()).build())
            .build()
            .create(FileLoadApi::class.java)
    }

    /**
     * Uses the 1.0 path, while the config and file APIs use 2.0.
     */
    private val reportEventApi by lazy {
        Retrofit.Builder()
            .baseUrl("${environmentConfig.host}ads/advertisement/1.0/")
            .client(OkHttpClient.Builder().addInterceptor(ApiInterceptors.interceptor()).build())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                )
            )
            .build()
            .create(ReportEventApi::class.java)
    }

    override suspend fun postEvent(
        appId: String,
        appVersion: String,
        cacheKey: String,
        radius: Int?,
        latitude: Double?,
        longitude: Double?,
        userData: Map<String, String>?
    ): AdConfig {
        try {
            // A null userData stays null in the request, and an empty map gives an empty attribute
            // list.
            val response = adConfigApi.downloadConfig(
                environmentConfig.apiKey, environmentConfig.apiToken,
                ConfigRequestDto(
                    appId,
                    appVersion,
                    cacheKey,
                    radius,
                    latitude,
                    longitude,
                    userData?.map { AttributeDto(it.key, it.value) }
                )
            )

            // On 304 the config is looked up under the same cacheKey sent in the request. A
            // missing cache entry becomes an exception rather than a null result.
            if (response.code() == 304) {
                logger?.log("Received 304 Not Modified. Returning cached config.")
                val cachedConfig = configCache.getConfig(cacheKey)
                if (cachedConfig != null) {
                    return cachedConfig
                } else {
                    throw Exception("No cached config available")
                }
            }

            // Retrofit gives a null body for non-2xx codes, so server errors other than 304 end up
            // here.
            val body = response.body() ?: throw Exception("Response body is null")
            return AdConfigMapper.toAdConfig(body)
        } catch (e: Exception) {
            // Logs and rethrows, so callers still see every failure, including a 304 with no
            // cached config.
            logger?.log("Error while downloading config: ${e.message}")
            throw e
        }
    }

    override suspend fun reportEvents(
        events: ArrayList<ReportEventDto>
    ) {
        // The response is not checked here; only exceptions from the call reach the caller.
        reportEventApi.reportEvent(
            environmentConfig.apiKey, environmentConfig.apiToken,
            events
        )
    }

    override suspend fun reportAd(description: AdDescription): File {
        // The body stream goes straight to the file saver, which returns the File. Unlike
        // postEvent, failures here are not logged.
        val response = fileLoadApi.downloadFile(description.media.url)
        return fileSaver.save(description, response.byteStream())
    }
}

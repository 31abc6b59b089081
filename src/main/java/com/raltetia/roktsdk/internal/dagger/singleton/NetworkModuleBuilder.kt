package com.raltetia.roktsdk.internal.dagger.singleton

import com.raltetia.network.api.RoktApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Builds the Retrofit client of the API: JSON bodies through kotlinx.serialization, unknown keys
 * of newer responses ignored.
 */
internal object NetworkModuleBuilder {
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    fun createRoktApi(okHttpClient: OkHttpClient, baseUrl: String): RoktApi =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(RoktApi::class.java)
}

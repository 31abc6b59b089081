/*
 * Retrofit contract that POSTs a config request with key and token headers and gets the ad
 * configuration back as JSON.
 */
package com.quarera.ad.network.api

import com.quarera.ad.network.dto.AdConfigDto
import com.quarera.ad.network.dto.ConfigRequestDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface AdConfigApi {

    /**
     * The Response wrapper lets callers check the HTTP status, and its body may be null.
     */
    @Headers("Accept: application/json")
    @POST("config")
    suspend fun downloadConfig(
        @Header("API-Key") apiKey: String,
        @Header("API-Token") apiToken: String,
        @Body configRequestDto: ConfigRequestDto
    ): Response<AdConfigDto?>

}

/*
 * Retrofit contract that POSTs a batch of events in one request with key and token headers; a
 * non-2xx reply throws, because only the body is returned.
 */
package com.quarera.ad.network.api

import com.quarera.ad.network.dto.ReportEventDto

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ReportEventApi {

    @POST("event")
    suspend fun reportEvent(
        @Header("API-Key") apiKey: String,
        @Header("API-Token") apiToken: String,
        @Body reportEventDtoList: List<ReportEventDto>
    ): ResponseBody

}

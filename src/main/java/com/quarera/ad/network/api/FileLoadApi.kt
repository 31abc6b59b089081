/*
 * Retrofit GET that streams a file from a full URL without buffering the whole body in memory.
 */
package com.quarera.ad.network.api

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileLoadApi {

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody
}

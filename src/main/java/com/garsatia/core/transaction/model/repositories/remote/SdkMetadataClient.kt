/*
 * Fetches card scheme metadata with a GET request built from a RequestData. The token, URL and
 * request ids are read from it and checked. They are then sent through a Retrofit service that is
 * created once from the json-named Retrofit instance. Before the call, joinRIds combines the ids
 * into a single comma-separated rid query value.
 */
package com.garsatia.core.transaction.model.repositories.remote

import androidx.annotation.Keep

import com.garsatia.core.utils.RequestData
import com.garsatia.sharedtemp.model.schemes.GenericData
import com.garsatia.sharedtemp.model.schemes.NewCardScheme
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Response

import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

class SdkMetadataClient @Inject constructor(
    @Named("json retrofit") private val jsonRetrofit: RetrofitContract,
    private val logger: LogWrapperContract
) : ApiClient {

    interface SdkMetaDataApi {
        @GET
        suspend fun fetchMetadata(
            @Header("Content-Type") contentType: String,
            @Header("Accept") accept: String,
            @Header("Authorization") authorization: String,
            @Url url: String,
            @Query("rid") requestId: String
        ): Response<GenericData<NewCardScheme>>?
    }

    private var sdkMetaDataApi: SdkMetaDataApi = jsonRetrofit.retrofit.create(SdkMetaDataApi::class.java)

    /**
     * This function returns a string of request id's (request id) that we failed to fetch
     * previously.
     *
     * While joining, we use the '?' operator as we explicity check if the array is empty before
     * decoding the expired rids
     */
    private fun joinRIds(ids : Array<String>?) : String {
        // runningFold yields every prefix, and the last one is the full string. For ["a","b"] the
        // steps are "", "a,", "a,b,", and trimming gives "a,b". A null array gives "", and an
        // empty array yields only the seed "".
        return ids?.runningFold("") { accumulator, s ->
            accumulator + s + ","
        }?.last()?.trimEnd(',') ?: ""
    }

    suspend fun fetchMetadata(data: RequestData) : Response<GenericData<NewCardScheme>>? {
        val token = data.fetchToken()
        val url = data.fetchUrl()
        val requestId = data.fetchExpiredRIds()

        // An empty ids array counts as missing, so joinRIds is only reached with at least one id.
        // Any missing value throws NullPointerException before the request is made.
        if(token.isNullOrEmpty() || url.isNullOrEmpty() || requestId.isNullOrEmpty()) {
            Response.error<GenericData<NewCardScheme>>(400, "".toResponseBody(null))
            throw NullPointerException()
        }

        // The token is sent unchanged as the Authorization header, so any scheme prefix must
        // already be part of it.
        return sdkMetaDataApi.fetchMetadata(
            "application/json;charset=UTF-8",
            "application/json;charset=UTF-8",
            token,
            url,
            joinRIds(requestId)
        )
    }

    @Keep
    companion object {
        private val TAG: String = SdkMetadataClient::class.java.canonicalName ?: "SdkMetadataClient"
    }
}

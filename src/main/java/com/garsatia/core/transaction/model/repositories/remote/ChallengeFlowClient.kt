/*
 * Sends challenge requests and error messages to a URL taken from a RequestData. Challenge strings
 * go out as JOSE-typed bodies through one Retrofit instance, and ErrorMessageImpl objects go out
 * as JSON through another. Each public method reads its payload and URL from the RequestData,
 * checks both, then calls the matching Retrofit interface.
 */
package com.garsatia.core.transaction.model.repositories.remote

import androidx.annotation.Keep

import com.garsatia.core.utils.RequestData
import com.garsatia.threeDS2.main.common.model.errors.ErrorMessageImpl
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Response

import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

class ChallengeFlowClient @Inject constructor(
    @Named("json retrofit") private val jsonRetrofit: RetrofitContract,
    @Named("jose retrofit") private val joseRetrofit: RetrofitContract,
    private val logger: LogWrapperContract
) : ApiClient {

    interface ChallengeFlowApi {
        @Headers("Content-Type: application/jose;charset=UTF-8")
        @POST
        suspend fun challengeFlowRequest(
            @Header("Content-Type") contentType: String,
            @Header("Accept") accept: String,
            @Url url: String,
            @Body data: String
        ): Response<String>?
    }

    /**
     * Created from the json-named Retrofit instance, so that instance's converter serializes the
     * ErrorMessageImpl body. The call returns nothing to the caller.
     */
    internal interface ErrorApi {
        @Headers("Content-Type: application/json;charset=UTF-8")
        @POST
        suspend fun sendErrorMessage(
            @Header("Content-Type") contentType: String,
            @Header("Accept") accept: String,
            @Url url: String,
            @Body errorMessage: ErrorMessageImpl
        )
    }

    /**
     * Both services are built once when the client is constructed and then reused for every call.
     */
    private var challengeFlowApi: ChallengeFlowApi = joseRetrofit.retrofit.create(ChallengeFlowApi::class.java)
    private var errorApi: ErrorApi = jsonRetrofit.retrofit.create(ErrorApi::class.java)

    suspend fun makeChallengeFlowRequest(data: RequestData): Response<String>? {
        val challenge = data.fetchChallengeRequest()
        val url = data.fetchUrl()

        // If either value is missing, the method throws a NullPointerException before any request
        // is sent, so callers must handle it.
        if (challenge == null || url == null) {
            Response.error<String>(400, "".toResponseBody(null))
            throw NullPointerException()
        }

        // The same JOSE media type is sent as both Content-Type and Accept, and the challenge
        // string is posted unchanged. A non-2xx reply comes back inside the Response rather than
        // as an exception.
        return challengeFlowApi.challengeFlowRequest(
            "application/jose;charset=UTF-8",
            "application/jose;charset=UTF-8",
            url,
            challenge
        )
    }

    suspend fun sendErrorMessage(data: RequestData) {
        val errorMessage = data.fetchErrorMessage()
        val url = data.fetchUrl()
        // Unlike the challenge path, a missing message or URL is only logged, and the method
        // returns without throwing.
        if (errorMessage == null || url == null) {
            logger.e(TAG, "Failed to send an ErrorMessage to the ACS, ErrorMessage and / or the acsUrl are null")
            return
        }

        // The cast throws ClassCastException if the fetched message is not an ErrorMessageImpl. No
        // response body is read back.
        errorApi.sendErrorMessage(
            "application/json;charset=UTF-8",
            "application/json;charset=UTF-8",
            url,
            errorMessage as ErrorMessageImpl
        )
    }

    @Keep
    companion object {
        /**
         * canonicalName can be null for anonymous or local classes, so the literal name is used as
         * a fallback.
         */
        private val TAG: String = ChallengeFlowClient::class.java.canonicalName ?: "ChallengeFlowClient"
    }
}

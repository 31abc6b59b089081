/*
 * Sends two configuration calls to a server whose address comes with each request: encode issues a
 * GET that carries the fetch list joined into one rid query value, and decode POSTs an
 * SdkVersionRequest built from the code signature. Both methods first check that the token, the
 * url and their third field are non-empty. If any is empty, they return a local 400 error Response
 * with an empty body, so callers always receive a Response and must check its code. Both methods
 * share one ConfigApi built from the injected client.
 */
package network.api

import app.flow.Codec
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract
import com.garsatia.core.initialization.model.SdkVersionRequest
import com.garsatia.core.initialization.model.SdkVersionResponse
import com.garsatia.sharedtemp.model.schemes.GenericData
import com.garsatia.sharedtemp.model.schemes.NewCardScheme
import sdk.request.SdkMetadataRequestFetcher
import sdk.request.SdkVersionRequestFetcher
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

internal class ConfigRepository(
    private val jsonRetrofit: RetrofitContract,
) : Codec {

    private val configApi = jsonRetrofit.retrofit.create(ConfigApi::class.java)

    override suspend fun encode(request: SdkMetadataRequestFetcher.SdkMetadataRequest): Any {

        val authToken = request.token
        val url = request.url
        val toFetch = request.toFetch

        // An empty value in any of the three fields returns before any network call, so this 400
        // response never reached a server.
        if (authToken.isEmpty() || url.isEmpty() || toFetch.isEmpty()) {
            return Response.error<Unit>(400, "".toResponseBody())
        }

        // Builds running prefixes: for entries a and b the list grows to "", "a," and "a,b,", and
        // only its last element is used.
        val fetchChecks: List<String> =
            if (toFetch.isEmpty()) listOf("")
            else with (mutableListOf("")) {
                toFetch.forEachIndexed { index, fetch ->
                    add(last() + fetch + ",")
                }
                this
            }

        // Removes the trailing separator, so "a,b," becomes "a,b".
        val joinedString = fetchChecks.last().trimEnd(',')

        // The token goes into Authorization exactly as supplied, with no prefix added here.
        return configApi.getValdaBex(
            "application/json;charset=UTF-8",
            "application/json;charset=UTF-8",
            authToken,
            url,
            joinedString
        )

    }

    override suspend fun decode(request: SdkVersionRequestFetcher.SdkVersionRequest): Any {

        val authToken = request.token
        val url = request.url
        val codeSignature = request.codeSignature

        if (authToken.isEmpty() || url.isEmpty() || codeSignature.isEmpty()) {
            return Response.error<Unit>(400, "".toResponseBody())
        }

        // The platform is fixed as android, and the signature is the only caller-supplied field of
        // the body.
        val requestBody = SdkVersionRequest("android", codeSignature)
        return configApi.postSdkVersion(
            "application/json;charset=UTF-8",
            "application/json;charset=UTF-8",
            authToken,
            url,
            requestBody
        )

    }

    interface ConfigApi {

        @POST
        suspend fun postSdkVersion(
            @Header("Content-Type") contentType: String,
            @Header("Accept") accept: String,
            @Header("Authorization") auth: String,
            @Url serverUrl: String,
            @Body requestBody: SdkVersionRequest
        ): Response<SdkVersionResponse>

        @GET
        suspend fun getValdaBex(
            @Header("Content-Type") contentType: String,
            @Header("Accept") accept: String,
            @Header("Authorization") auth: String,
            @Url serverUrl: String,
            @Query("rid") expiredIds: String
        ): Response<GenericData<NewCardScheme>>

    }

}

/*
 * Posts a JOSE-encoded payload taken from RequestData to the URL that the same object carries, and
 * sends its request ID in an X-Request-ID header. The call goes through the jose Retrofit client
 * and returns Retrofit's Response. When the payload or the url is null, it returns a local 400
 * error Response with an empty body instead. The JSON client is used only to build an API for
 * posting ErrorMessageImpl bodies.
 */
package network.api

import app.flow.Transformer
import client.RetrofitClient
import com.garsatia.threeDS2.main.common.model.errors.ErrorMessageImpl
import logging.Logger2
import okhttp3.ResponseBody.Companion.toResponseBody
import userprefs.RequestData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

class JoseRequestRepository(
    private val jsonRetrofit: RetrofitClient,
    private val joseRetrofit: RetrofitClient,
    private val logger: Logger2
) : Transformer<RequestData, Any> {

    /**
     * Each service is built from its own client, so JOSE and JSON traffic can use different
     * converters and settings.
     */
    private val joseApi = joseRetrofit.retrofit().create(JoseApi::class.java)
    private val jsonApi = jsonRetrofit.retrofit().create(ErrorReportApi::class.java)

    override suspend fun transform(request: RequestData?): Any {

        // The request must be non-null, because this cast throws instead of reaching the 400
        // fallback.
        request as RequestData

        val requestString = request.payload()

        val requestId = request.requestId()

        val url = request.url()

        // Both values are needed to send. A null request ID is not checked here, and it goes
        // straight into the header.
        if (requestString != null && url != null) {
            return joseApi.postJoseRequest(
                "application/jose;charset=UTF-8",
                "application/jose;charset=UTF-8",
                requestId,
                url,
                requestString
            )
        }

        // Reached when the payload or the url is null, so no request is sent.
        return Response.error<Unit>(400, "".toResponseBody())
    }

    companion object {
        private val TAG = JoseRequestRepository::class.java.canonicalName ?: JoseRequestRepository::class.java.simpleName
    }

    interface JoseApi {

        @POST
        @Headers("Content-Type: application/jose;charset=UTF-8")
        suspend fun postJoseRequest(
            @Header("Content-Type") contentType: String,
            @Header("Accept") accept: String,
            @Header("X-Request-ID") requestId: String,
            @Url serverUrl: String,
            @Body creq: String
        ): Response<String>

    }

    /**
     * Declares a POST of an ErrorMessageImpl as JSON with the same header set. Its call declares
     * no return value.
     */
    interface ErrorReportApi {

        @POST
        @Headers("Content-Type: application/json;charset=UTF-8")
        suspend fun postErrorMessage(
            @Header("Content-Type") contentType: String,
            @Header("Accept") accept: String,
            @Header("X-Request-ID") requestId: String,
            @Url serverUrl: String,
            @Body requestBody: ErrorMessageImpl
        )

    }

}

/*
 * Posts a MobileEvent to the server address held by the request's events manager, and authorises
 * the call with that manager's access token. A null request, or a null or empty token or address,
 * yields a local 400 Response with an empty body instead of a call. Otherwise the Retrofit
 * Response from the POST is returned unchanged.
 */
package network.api

import app.events.MobileEventRequest
import app.transaction.model.EventsProvider
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract
import com.garsatia.threeDS2.main.common.utils.reports.MobileEvent
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

class MobileEventRepository(
    private val jsonRetrofit: RetrofitContract
) : EventsProvider {

    private val mobileEventApi = jsonRetrofit.retrofit.create(MobileEventApi::class.java)

    override suspend fun process(request: MobileEventRequest?): Any {

        if (request == null) {
            return Response.error<Unit>(400, "".toResponseBody())
        }

        val eventsManager = request.eventsManager

        val accessToken = eventsManager.accessToken
        // The sdkEnvironmentKey value is used as the full address passed to @Url.
        val serverUrl = eventsManager.sdkEnvironmentKey

        val mobileEvent = request.mobileEvent

        if (accessToken.isNullOrEmpty() || serverUrl.isNullOrEmpty()) {
            return Response.error<Unit>(400, "".toResponseBody())
        }

        // Adds a "token " prefix, so an access token abc becomes "token abc" in the Authorization
        // header.
        val authToken = "token $accessToken"

        return mobileEventApi.postMobileEvent(
            "application/json;charset=UTF-8",
            "application/json;charset=UTF-8",
            authToken,
            serverUrl,
            mobileEvent
        )
    }

    interface MobileEventApi {

        @POST
        suspend fun postMobileEvent(
            @Header("Content-Type") contentType: String,
            @Header("Accept") accept: String,
            @Header("Authorization") token: String,
            @Url serverUrl: String,
            @Body mobileEvent: MobileEvent
        ): Response<Unit>

    }

}

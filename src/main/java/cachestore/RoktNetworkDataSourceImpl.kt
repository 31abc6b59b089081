/*
 * Implements the network data source by forwarding each call to the API returned by
 * roktApiProvider.get(), always switching to ioDispatcher first so these suspend functions can be
 * called from any coroutine context. The provider is asked for the API on every request. Only
 * experience and postInitRequest go through retry with RETRY_ATTEMPTS; the other calls run once
 * and let exceptions reach the caller. experience also unwraps the Retrofit response itself.
 */
package cachestore

import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.api.RoktApi
import diagnostics.DiagnosticRequest
import events.CoreEvent
import network.model.NetworkExperienceResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.network.LayoutRequest
import okhttp3.ResponseBody
import provider.ApiProvider
import network.model.timings.TimingsRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class RoktNetworkDataSourceImpl @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val roktApiProvider: ApiProvider<RoktApi>
) : RoktNetworkDataSource {

    companion object {
        /**
         * Shared limit passed to retry by both retried calls.
         */
        private const val RETRY_ATTEMPTS: Int = 15
    }

    override suspend fun postEvents(
        eventRequests: ArrayList<CoreEvent>,
        sessionId: String
    ): Unit = withContext(ioDispatcher) {
        roktApiProvider.get().postEvents(sessionId, eventRequests)
    }

    override suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String,
        pageId: String,
        pageInstanceGuid: String
    ): Unit = withContext(ioDispatcher) {
        roktApiProvider.get().postTimings(sessionId, pageId, pageInstanceGuid, timingsRequest)
    }

    override suspend fun postDiagnostics(
        diagnosticRequest: DiagnosticRequest,
        sessionId: String
    ): Unit = withContext(ioDispatcher) {
        roktApiProvider.get().postDiagnostics(sessionId, diagnosticRequest)
    }

    override suspend fun experience(
        layoutRequest: LayoutRequest,
        sessionId: String
    ): NetworkExperienceResponse = withContext(ioDispatcher) {
        val response = retry(retryFrom = RETRY_ATTEMPTS) {
            roktApiProvider.get().experience(
                sessionId = sessionId,
                layoutRequest = layoutRequest
            )
        }

        val body = response.body()
        // Both checks are needed because a successful response can still carry a null body; either
        // failure throws instead of returning a partial result.
        if (response.isSuccessful && body != null) {
            // Copies the header onto the body so callers get it without the Response wrapper; it
            // is null when the header is absent.
            body.experienceTypeHeader = response.headers()["rokt-experience-type"]
            body
        } else {
            throw IllegalStateException(response.message())
        }
    }

    /**
     * The return type is inferred from whatever retry returns for init().
     */
    override suspend fun postInitRequest() =
        withContext(ioDispatcher) {
            retry(retryFrom = RETRY_ATTEMPTS) {
                roktApiProvider.get().init()
            }
        }

    override suspend fun getCustomFont(customFontUrl: String): ResponseBody = withContext(ioDispatcher) {
        roktApiProvider.get().getCustomFont(customFontUrl)
    }

    /**
     * Response<Void> keeps only the status and headers, with no parsed body.
     */
    override suspend fun getRoktIcons(roktIconsUrl: String): retrofit2.Response<Void> =
        withContext(ioDispatcher) {
            roktApiProvider.get().getRoktIcons(roktIconsUrl)
        }
}

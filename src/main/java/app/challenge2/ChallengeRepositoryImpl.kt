/*
 * Wraps three ACS network calls in cold Flows of Result2: posting an error message, transforming
 * an information request, and sending a challenge request. The last two pass requests through the
 * injected transformer. The error post instead casts the transformer to ChallengeFlowClient and
 * calls its JSON API directly. Only the challenge send retries on timeouts and unknown hosts, and
 * it logs failures before emitting them.
 */
package app.challenge2

import app.flow.Transformer
import app.support.Failure
import app.support.Result2
import app.support.Success
import com.garsatia.threeDS2.main.common.model.errors.ErrorMessageImpl
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import logging.Logger2
import network.api.ChallengeFlowClient
import retrofit2.Response
import sdk.request.ChallengeRequestSender.ChallengeRequest
import sdk.request.ErrorRequestSender.ErrorRequest
import sdk.request.InformationRequestSender.InformationRequest

internal class ChallengeRepositoryImpl(
    private val logger: Logger2,
    private val challengeFlowClient: Transformer<Any>,
) : NetworkResult {

    private companion object {
        /**
         * canonicalName is null for local or anonymous classes, hence the simpleName fallback.
         */
        val TAG = ChallengeRepositoryImpl::class.java.canonicalName
            ?: ChallengeRepositoryImpl::class.java.simpleName
    }

    /**
     * There is no catch here, so an exception from sendErrorMessage reaches the collector instead
     * of becoming a Failure.
     */
    override fun createRequest(request: ErrorRequest): Flow<Result2> = flow {
        emit(sendErrorMessage(request))
    }

    override fun createChallengeRequest(request: InformationRequest): Flow<Result2> = flow<Result2> {
        emit(Success(challengeFlowClient.transform(request)))
    }.catch { e ->
        emit(Failure(e))
    }

    /**
     * Each retryWhen counts its own attempts from 0, and it retries while attempt < 3. Three
     * timeouts in a row are retried and a fourth goes to catch, so there are up to four sends.
     */
    override fun createChallengeResponse(request: ChallengeRequest): Flow<Result2> {
        return flow<Result2> {
            emit(sendCReq(request))
        }.onStart {
        }.onCompletion {
        }.retryWhen { error, attempt ->
            error is SocketTimeoutException && attempt < 3
        }.retryWhen { error, attempt ->
            error is UnknownHostException && attempt < 3
        }.catch { e: Throwable ->
            logger.w(TAG, "An exception occurred while sending a CRes $e")
            // Only errors that the retries did not absorb reach here; they are logged and then
            // emitted rather than thrown.
            emit(Failure(e))
        }
    }

    private suspend fun sendErrorMessage(errorMessageRequest: ErrorRequest): Result2 {
        val errorMessage: ErrorMessageImpl? = errorMessageRequest.errorMessage
        val acsUrl: String? = errorMessageRequest.acsUrl
        // Missing data is not treated as an error: it yields Success(false), while a completed
        // post yields Success(true).
        if (acsUrl == null || errorMessage == null) {
            val tag = TAG
            logger.d(tag, "Failed to send an ErrorMessage to the ACS. ErrorMessage and or acsUrl are null ")
            return Success(false)
        } else {
            // This cast requires the injected transformer to be a ChallengeFlowClient; any other
            // type throws ClassCastException.
            val jwe = challengeFlowClient as ChallengeFlowClient
            val message: ErrorMessageImpl? = errorMessageRequest.errorMessage
            val url: String? = errorMessageRequest.acsUrl
            if (message != null && url != null) {
                jwe.jsonApi.postErrorMessage(
                    "application/json;charset=UTF-8",
                    "application/json;charset=UTF-8",
                    null,
                    url,
                    message,
                )
            } else {
                val tag = ChallengeFlowClient.TAG
                jwe.logger.d(tag, "Failed to send an ErrorMessage to the ACS, ErrorMessage and / or the acsUrl are null")
            }

            return Success(true)
        }
    }

    private suspend fun sendCReq(cReqRequest: ChallengeRequest): Result2 {
        val requestData = cReqRequest.requestData
        val url = cReqRequest.url
        if (requestData == null || url == null) {
            return Failure(RuntimeException("CReq is null"))
        } else {
            val crs: Any = challengeFlowClient.transform(cReqRequest)
            val response = crs as Response<*>
            val body: Any? = crs.body()
            if (body == null) {
                // A null body fails even when the status is successful; for example, a 204 reply
                // fails with its code and reason in the message.
                return Failure(RuntimeException("${response.raw().code()}, ${response.raw().message()}"))
            } else {
                // isSuccessful holds for codes 200 to 299, so other codes that carry a body still
                // fail with their code and message.
                return if (response.isSuccessful) {
                    Success(body as String)
                } else {
                    Failure(RuntimeException("${response.raw().code()}, ${response.raw().message()}"))
                }
            }
        }
    }
}

/*
 * Sends 3DS challenge traffic to the ACS and turns each outcome into a Result stream. A
 * RequestData carries the CReq, the error message, the ACS URL, the information text and the old
 * and new CRes. Network calls go through the injected client, cast to ChallengeFlowClient. Every
 * public operation returns a flow: failures are logged and emitted as Failure rather than thrown
 * to the collector. The comparison helpers decide whether a fresh challenge response repeats the
 * previous one, matching on info text for non-HTML UI types and on acsHTML for the HTML type.
 */
package com.garsatia.core.transaction.model.repositories

import androidx.annotation.Keep
import com.garsatia.core.transaction.model.listitems.InfoHeader
import com.garsatia.core.transaction.model.repositories.remote.ChallengeFlowClient
import com.garsatia.core.utils.RequestData
import com.garsatia.core.utils.customerror.CustomErrorImpl
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.ConstantUtils
import com.garsatia.threeDS2.main.common.utils.Failure
import com.garsatia.threeDS2.main.common.utils.Progress
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.requests.RequestDataContract
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen

internal class ChallengeRepository @Inject constructor(
    private val logger: LogWrapperContract,
    @Named("challenge flow client")
    challengeFlowClient: ApiClient
) : ChallengeRepositoryContract {

    /**
     * Each request casts this to ChallengeFlowClient, so the injected client must be that type; if
     * it is not, the cast throws inside the flow and the flow's error handling takes over.
     */
    private val challengeFlowClient: ApiClient? = challengeFlowClient

    override fun getChallengeFlowClient(): ApiClient? = challengeFlowClient

    /**
     * A collector sees Progress(true), then the request Result, then Progress(false). retryWhen
     * re-collects everything upstream, so each retry sends the request again and emits
     * Progress(true) again. A SocketTimeoutException is retried by the first operator; an
     * UnknownHostException passes through it and is retried by the second. Any other throwable, or
     * one left over when retries run out, reaches catch and becomes a Failure.
     */
    override fun sendChallengeRequestToAcs(request: RequestDataContract) =
        flow {
            (request as RequestData).apply {
                // Submit cReq to ACS
                val result = makeChallengeRequest(this)
                emit(result)
            }
        }.onStart {
            // The request starts only after this one-second delay.
            emit(Progress(isLoading = true))
            delay(1000L)
        }.onCompletion {
            delay(400L)
            emit(Progress(isLoading = false))
        }.retryWhen { cause, attempt ->
            cause is SocketTimeoutException && (attempt < ConstantUtils.retries || attempt < 0)
        }.retryWhen { cause, attempt ->
            cause is UnknownHostException && (attempt < ConstantUtils.retries || attempt < 0)
        }.catch { e ->
            logger.e(TAG, "Api call failed: ${e.message}")

            // The error records ConstantUtils.retries together with the exception that ended the
            // flow.
            val error = CustomErrorImpl(
                ConstantUtils.retries,
                _exception = e
            )
            emit(Failure(error))
        }

    /**
     * Nothing escapes this flow as an exception: a throw from the cast or from the send becomes an
     * emitted Failure.
     */
    override suspend fun sendErrorMessageToAcs(request: RequestDataContract): Flow<Result<Boolean>> =
        flow {
            try {
                emit(sendErrorMessageRequest(request as RequestData))
            } catch (error: Exception) {
                logger.e(
                    TAG,
                    "Failed to send an ErrorMessage to the ACS: ${error.message}"
                )
                emit(Failure(error))
            }
        }

    private suspend fun sendErrorMessageRequest(
        requestData: RequestData
    ): Result<Boolean> {
        val errorMessage = requestData.fetchErrorMessage()
        val acsUrl = requestData.fetchUrl()

        // Success(false) means nothing was sent because the URL or the message was missing.
        // Success(true) means the send call returned without throwing; its response is not
        // inspected.
        return when {
            acsUrl == null || errorMessage == null -> {
                logger.e(
                    TAG,
                    "Failed to send an ErrorMessage to the ACS. " +
                            "ErrorMessage and or acsUrl are null "
                )
                Success(false)
            }
            else -> {
                (challengeFlowClient as ChallengeFlowClient).sendErrorMessage(requestData)
                return Success(true)
            }
        }
    }

    /**
     * A non-null body from a successful response becomes Success with the body as a String. A
     * failed response becomes Failure with "code, message". A null response gives "null, null".
     * Exceptions thrown by the client are not caught here, so the retry operators above can see
     * them.
     */
    private suspend fun makeChallengeRequest(requestData: RequestData): Result<String> {
        val cReq = requestData.fetchChallengeRequest()
        val acsUrl = requestData.fetchUrl()

        // The error text names only the CReq, but a missing URL takes this branch too.
        return if (cReq == null || acsUrl == null) {
            Failure(RuntimeException("CReq is null"))
        } else {
            val response = (challengeFlowClient as ChallengeFlowClient).makeChallengeFlowRequest(requestData)
            logger.d(TAG, "Challenge Request returned with response: $response")
            if (response?.body() != null && response.isSuccessful) {
                Success(
                    response.body() as String
                )
            } else {
                Failure(
                    RuntimeException(
                        "${response?.code()}, ${response?.message()}"
                    )
                )
            }
        }
    }

    override fun fetchInformationData(
        request: RequestDataContract
    ) = flow {
        val headers = buildInformationHeaders(request as RequestData)
        emit(headers)
    }.catch {
        emit(Failure(it))
    }

    /**
     * Each label/text pair where both values are non-null adds two headers: the label with false
     * as the first argument, then the text with null. For example, a why pair and an expand pair
     * with no text give two headers. Missing information data gives Failure, not an empty list.
     */
    private fun buildInformationHeaders(data: RequestData): Result<ArrayList<InfoHeader>> {
        val info = data.fetchInformationData()
        val headers = arrayListOf<InfoHeader>()
        if (info != null) {
            info.whyInfoLabel?.let { whyInfoLabel ->
                info.whyInfoText?.let { whyInfoText ->
                    headers.let {
                        it.add(InfoHeader(false, null, whyInfoLabel, info.messageVersion))
                        it.add(InfoHeader(null, null, whyInfoText, info.messageVersion))
                    }
                }
            }
            info.expandInfoLabel?.let { whyInfoLabel ->
                info.expandInfoText?.let { whyInfoText ->
                    headers.let {
                        it.add(InfoHeader(false, null, whyInfoLabel, info.messageVersion))
                        it.add(InfoHeader(null, null, whyInfoText, info.messageVersion))
                    }
                }
            }
            return Success(headers)
        } else {
            return Failure(Exception("wrong request"))
        }
    }

    /**
     * Both messages are read before the comparison runs. If anything throws, the original
     * exception is logged and replaced by a fixed SDKRuntimeException.
     */
    override fun challengeResponseMessagesComparison(
        request: RequestDataContract
    ) = flow {
        (request as RequestData).apply {
            val oldMessage = fetchOldChallengeResponseMessage()
            val newMessage = fetchNewChallengeResponseMessage()
            emit(compareResponses(oldMessage, newMessage))
        }
    }.catch { cause ->
        logger.e(TAG, "Api call failed: ${cause.message}");
        emit(
            Failure(
                SDKRuntimeException(
                    RuntimeException(
                        "An error occurred in function challengeResponseMessagesComparison"
                    )
                )
            )
        )
    }

    private fun compareResponses(
        oldResponse: ChallengeResponseMessage?,
        newResponse: ChallengeResponseMessage?
    ): Result<Boolean> {
        // A null on either side gives the same Failure. Only when both messages are present is the
        // comparison run, so the !! inside the helpers always sees non-null values.
        return if (oldResponse != null)
            newResponse?.let {
                Success(
                    isSameChallengeResponse(oldResponse, newResponse)
                )
            }
                ?: Failure(SDKRuntimeException(RuntimeException("Error, CRes message is null")))
        else
            Failure(SDKRuntimeException(RuntimeException("Error, CRes message is null")))
    }

    // True when the new challenge response repeats the old one
    private fun isSameChallengeResponse(
        oldResponse: ChallengeResponseMessage?,
        newResponse: ChallengeResponseMessage?
    ): Boolean = isSameChallengeInfo(oldResponse, newResponse) ||
            isSameHtmlContent(oldResponse, newResponse)

    /**
     * Checks that both non-HTML responses carry the same challenge info header and text
     */
    private fun isSameChallengeInfo(
        oldResponse: ChallengeResponseMessage?,
        newResponse: ChallengeResponseMessage?
    ) = isSameNonHtmlUiType(oldResponse, newResponse) &&
            oldResponse!!.challengeInfoHeader == newResponse!!.challengeInfoHeader &&
            oldResponse.challengeInfoText == newResponse.challengeInfoText

    /**
     * True only when both messages share a UI type that is not HTML. For example, "01" and "01"
     * pass, but "05" and "05" do not.
     */
    private fun isSameNonHtmlUiType(
        oldResponse: ChallengeResponseMessage?,
        newResponse: ChallengeResponseMessage?
    ) = oldResponse!!.acsUiType == newResponse!!.acsUiType && oldResponse.acsUiType != HTML

    /**
     * Checks that both HTML responses carry the same ACS HTML
     */
    private fun isSameHtmlContent(
        oldResponse: ChallengeResponseMessage?,
        newResponse: ChallengeResponseMessage?
    ) = isSameHtmlUiType(oldResponse, newResponse) && oldResponse!!.acsHTML == newResponse!!.acsHTML

    /**
     * Complements isSameNonHtmlUiType: at most one of the two checks can hold for a given pair, so
     * the check of the other branch's content never runs for the wrong UI type.
     */
    private fun isSameHtmlUiType(
        oldResponse: ChallengeResponseMessage?,
        newResponse: ChallengeResponseMessage?
    ) = oldResponse!!.acsUiType == newResponse!!.acsUiType && oldResponse.acsUiType == HTML

    @Keep
    companion object {
        /**
         * canonicalName can be null, for example for anonymous or local classes, so the plain
         * class name is used in that case.
         */
        private val TAG: String = ChallengeRepository::class.java.canonicalName ?: "ChallengeRepository"
        /**
         * Compared against acsUiType to choose HTML-content matching over header and text
         * matching.
         */
        const val HTML = "05"
        const val OOB = "04"
        const val TEXT = "01"
    }
}

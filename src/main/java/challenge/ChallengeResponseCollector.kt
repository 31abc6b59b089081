/*
 * Receives each result of a challenge request and drives the shared ChallengeFlow from it. A
 * successful body is decrypted as JWE and decoded into a challenge response. If that step or the
 * response handling throws, the raw body is retried as a protocol error message and the outcome
 * goes to errorsHandler. Failures also go to errorsHandler, and anything that is not an
 * ApiException is wrapped first. Progress values are forwarded to one of two state flows depending
 * on sdkCounter, and work touching progress or state flows is launched on the manager's scope with
 * the default dispatcher, so it is skipped when that scope is null.
 */
package challenge

import api.ApiException
import api.ApiRequestException
import challenge.ChallengeManagerApi.ChallengeFlowEvents
import codecs.CardSchemeCodecs
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.model.errors.ErrorMessageImpl
import com.garsatia.threeDS2.main.common.utils.reports.CResMessageParsingFailure
import ls.ErrorInfo
import ls.ThreeDSErrorException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.support.Failure
import support.Progress
import app.support.Result2
import app.support.Success
import app.challenge2.TransactionFailureReason

class ChallengeResponseCollector(
    private val manager: ChallengeFlow,
    private val sink: TransactionFailureReason?,
) : FlowCollector<Result2> {
    /**
     * Three shapes of Result2 are handled: Success, Failure and, in the else branch, Progress.
     */
    override suspend fun emit(value: Result2) {
        when (value) {
            is Success -> with(manager) {
                try {
                    // Hiding the progress is launched and not awaited, so decoding starts without
                    // waiting for it.
                    coroutineScope?.launch(coroutineDispatchers.default()) { hideProgress() }
                    val response = CardSchemeCodecs.json.decodeFromString(
                        ChallengeResponseMessage.serializer(),
                        (value.value as String).decryptJweMessage(),
                    )

                    // The counter advances only once decoding has succeeded, so a body that cannot
                    // be read leaves acsCounter unchanged.
                    acsCounter++
                    handleChallengeResponse(response, sink)
                } catch (e: Exception) {
                    // Reached alike by failures in decryption, in decoding or inside
                    // handleChallengeResponse; here the body is read again as plain text, without
                    // decryptJweMessage.
                    val challengeResponse = value.value as String
                    try {
                        val errorMessage = CardSchemeCodecs.json.decodeFromString(ErrorMessageImpl.serializer(), challengeResponse)
                        errorsHandler.handle(
                            ThreeDSErrorException(
                                requestorErrorCode = "203",
                                requestorErrorDetail = "There was a protocol error. Ending challenge process.",
                                errorMessage = errorMessage,
                            ),
                            transactionId() ?: "",
                            null,
                            manager::emitChallengeEventAndTerminate,
                        )
                    } catch (threeDSError: ThreeDSErrorException) {
                        // A ThreeDSErrorException thrown inside the inner try becomes a runtime
                        // error event carrying its requestor code and detail, which ends the
                        // challenge.
                        emitChallengeEventAndTerminate(
                            ChallengeFlowEvents.RuntimeErrorEvent2(ErrorInfo(threeDSError.requestorErrorCode, threeDSError.requestorErrorDetail))
                        )
                    } catch (exception: Exception) {
                        // Both failures are reported together, the original decode error e and
                        // this second parse error, each message falling back to empty text when
                        // null.
                        sendMobileEvent(
                            CResMessageParsingFailure("CRes decryption error = ${e.message ?: ""}, Error message decryption error = ${exception.message ?: ""}"),
                            null,
                        )
                        // Unlike the protocol error path above, this call passes handleErrors and
                        // no terminate callback.
                        errorsHandler.handle(
                            RuntimeException("CRes message parsing failed"),
                            transactionId() ?: "",
                            manager::handleErrors,
                            null,
                        )
                    }
                }
            }
            is Failure -> with(manager) {
                coroutineScope?.launch(coroutineDispatchers.default()) { hideProgress() }
                val exception = value.exception
                // An ApiException goes through unchanged, while any other throwable is wrapped in
                // ApiRequestException with its message and kept as the cause.
                if (exception is ApiException) {
                    errorsHandler.handle(
                        exception as Exception,
                        transactionId() ?: "",
                        manager::handleErrors,
                        manager::emitChallengeEventAndTerminate,
                    )
                } else {
                    errorsHandler.handle(
                        ApiRequestException(
                            cause = exception as Exception,
                            message = "Api request error message = ${exception.message ?: ""}"
                        ),
                        transactionId() ?: "",
                        manager::handleErrors,
                        manager::emitChallengeEventAndTerminate,
                    )
                }
            }
            else -> {
                val currentProgress = value as Progress
                // sdkCounter is read before launching, so the routing below uses its value at emit
                // time rather than when the coroutine runs; after ChallengeFlowCollector resets it
                // to -1, progress goes to the challenge state.
                val currentCounter = manager.sdkCounter
                val progress = Progress(currentProgress.progress)
                manager.coroutineScope?.launch(manager.coroutineDispatchers.default()) {
                    // The first challenge round reports through the event state, later rounds through the challenge state.
                    if (currentCounter == 0) {
                        manager.eventStateMutable?.emit(progress)
                    } else {
                        manager.challengeStateFlowMutable?.emit(progress)
                    }
                }
            }
        }
    }
}

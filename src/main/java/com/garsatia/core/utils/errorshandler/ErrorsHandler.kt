/*
 * Turns exceptions raised during a transaction into one of two callbacks: a requestor error
 * callback taking five strings, or a challenge flow event. handleError picks a branch by the
 * exception's runtime type. An ErrorException goes through generateChallengeEvent, which chooses
 * the event from the requestor error code. A CustomError is split by its wrapped cause and data
 * value. Remaining cases pass through notifyRequestor, which pairs the fields that
 * ThreeDSErrors.trackError returns with requestor code and message defaults. Both callbacks are
 * nullable, and when the one a branch needs is null, that error is not reported at all.
 */
package com.garsatia.core.utils.errorshandler

import androidx.annotation.Keep
import com.garsatia.core.transaction.challenge.ChallengeManagerContract.ChallengeFlowEvents
import com.garsatia.core.transaction.errors.ErrorException
import com.garsatia.core.transaction.errors.ErrorsToRequestor
import com.garsatia.core.transaction.errors.ProtocolErrorEventImpl
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl
import com.garsatia.core.transaction.errors.ThreeDSErrors
import com.garsatia.core.transaction.model.repositories.MessageType
import com.garsatia.core.transaction.model.repositories.MessageVersions
import com.garsatia.core.utils.customerror.CustomError
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.ul.emvco3ds.sdk.spec.ErrorMessage
import kotlinx.serialization.SerializationException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

/**
 * Holds no state besides the injected logger, so one instance can serve many calls.
 */
class ErrorsHandler @Inject constructor(
    private val logger: LogWrapperContract,
) : ErrorsHandlerContract {

    @Keep
    companion object {
        /**
         * canonicalName is null for anonymous and local classes, so a fixed tag is used instead.
         */
        private val logTag = ErrorsHandler::class.java.canonicalName ?: "ErrorsHandler"
    }

    /**
     * Only "203" uses the six ErrorMessage fields, "204" uses the requestor code and message, and
     * "201" ignores every argument. For example, "999" or "" yields TimedOut(null).
     */
    override fun generateChallengeEvent(
        errorCode: String,
        errorComponent: String,
        errorDescription: String,
        errorDetails: String,
        errorMessageType: String,
        messageVersionNumber: String,
        requestorErrorCode: String,
        requestorErrorMessage: String,
        transactionId: String?,
    ): ChallengeFlowEvents {
        // Any exception while building an event is caught below and still returns a RuntimeError
        // carrying the requestor code and message, so callers always get an event.
        return try {
            logger.d(logTag, "TEST1 requestorErrorCode = $requestorErrorCode")
            when (requestorErrorCode) {
                "201" -> {
                    ChallengeFlowEvents.Cancelled(null)
                }
                "203" -> {
                    // The object's own members would shadow the parameters of the same names.
                    val message = listOf(errorCode, errorComponent, errorDescription, errorDetails, errorMessageType, messageVersionNumber)
                    ChallengeFlowEvents.ProtocolError(
                        protocolErrorEvent = ProtocolErrorEventImpl(
                            transactionId,
                            object : ErrorMessage {
                                override val errorCode: String = message[0]

                                override val errorComponent: String = message[1]

                                override val errorDescription: String = message[2]

                                override val errorDetails: String = message[3]

                                override val errorMessageType: String = message[4]

                                override val messageVersionNumber: String = message[5]

                                // The override is a non-null String, so a null transactionId
                                // becomes empty. handleError always passes null, so on that path
                                // the ID is always empty.
                                override val transactionID: String = transactionId.orEmpty()

                            },
                        ),
                    )
                }
                "204" -> {
                    ChallengeFlowEvents.RuntimeError(
                        runtimeErrorEvent = RuntimeErrorEventImpl(
                            requestorErrorCode,
                            requestorErrorMessage,
                        ),
                    )
                }
                else -> {
                    // Every other code lands here, including "202" and an empty string.
                    ChallengeFlowEvents.TimedOut(null)
                }
            }
        } catch (e: Exception) {
            logger.d(logTag, "Challenge event generation failed with an exception = $e")

            ChallengeFlowEvents.RuntimeError(
                runtimeErrorEvent = RuntimeErrorEventImpl(
                    requestorErrorCode,
                    requestorErrorMessage,
                ),
            )
        }
    }

    /**
     * The order of branches matters. SerializationException extends IllegalArgumentException, a
     * RuntimeException, so it must be matched before the RuntimeException branch or it would be
     * reported with an empty code. Exceptions matching no branch are only logged.
     */
    @Suppress("ComplexMethod", "NestedBlockDepth")
    override fun handleError(
        error: Exception,
        onRequestorError: OnRequestorError?,
        onChallengeEvent: OnChallengeEvent?,
    ) {
        logger.d(logTag, "Error received of type: ${error::class.java}")
        when (error) {
            is SerializationException -> {
                // A parse failure goes only to the requestor callback, with message-invalid 3DS
                // fields and protocol-failure requestor fields.
                onRequestorError?.invoke(
                    ThreeDSErrors.MessageInvalidFailure.errorCode,
                    ThreeDSErrors.MessageInvalidFailure.errorDescription,
                    ThreeDSErrors.MessageInvalidFailure.errorDetails,
                    ErrorsToRequestor.ProtocolFailure.errorCode,
                    ErrorsToRequestor.ProtocolFailure.errorMessage,
                )
            }
            is ErrorException -> {
                // Only the challenge callback is used here. When it is null, the error reaches
                // neither callback.
                if (onChallengeEvent != null) {
                    // The try also covers exceptions thrown by the callback itself, in which case
                    // the callback is invoked a second time with a RuntimeError.
                    try {
                        // The component, message type and version are fixed constants. The 3DS
                        // fields come from errorMessage with nulls turned into empty strings, and
                        // error.errorCode selects the event kind.
                        onChallengeEvent.invoke(
                            generateChallengeEvent(
                                errorCode = error.errorMessage.errorCode.orEmpty(),
                                errorComponent = "A",
                                errorDescription = error.errorMessage.errorDescription.orEmpty(),
                                errorDetails = error.errorMessage.errorDetails.orEmpty(),
                                errorMessageType = MessageType.CREQ.value,
                                messageVersionNumber = MessageVersions.V_220.value,
                                requestorErrorCode = error.errorCode,
                                requestorErrorMessage = error.errorDescription.orEmpty(),
                                transactionId = null,
                            ),
                        )
                    } catch (e: Exception) {
                        logger.d(logTag, e.toString())
                        onChallengeEvent.invoke(
                            ChallengeFlowEvents.RuntimeError(
                                runtimeErrorEvent = RuntimeErrorEventImpl(
                                    error.errorCode,
                                    error.errorDescription,
                                ),
                            ),
                        )
                    }
                }
            }

            is CustomError -> {
                // The wrapped cause decides the path: a socket timeout, an unknown host, or
                // anything else through notifyRequestor.
                if (error.error is SocketTimeoutException) {
                    logger.e(logTag, "TEST3 error = $error")
                    // 0: timeout on the requestor side, 1: timeout during the challenge
                    when (error.data) {
                        // Requestor-side timeout: reported through the requestor callback with the
                        // transaction-timeout fields and the runtime timed-out message.
                        0 -> {
                            onRequestorError?.invoke(
                                ThreeDSErrors.TransactionTimeout.errorCode,
                                ThreeDSErrors.TransactionTimeout.errorDescription,
                                ThreeDSErrors.TransactionTimeout.errorDetails,
                                ErrorsToRequestor.RuntimeFailure.errorCode,
                                ErrorsToRequestor.RuntimeFailure.getRunTimeTimedOutErrorMessage(),
                            )
                        }

                        // Challenge-side timeout: reported as a challenge RuntimeError instead.
                        // Any other data value, such as 2, reports nothing.
                        1 -> {
                            onChallengeEvent?.invoke(
                                ChallengeFlowEvents.RuntimeError(
                                    runtimeErrorEvent = RuntimeErrorEventImpl(
                                        ErrorsToRequestor.RuntimeFailure.errorCode,
                                        ErrorsToRequestor.RuntimeFailure.errorMessage,
                                    ),
                                ),
                            )
                        }
                        else -> {}
                    }
                } else if (error.error is UnknownHostException) {
                    // An unreachable host ends the challenge with the protocol-failure code
                    // wrapped in a RuntimeError, and the requestor callback is not called.
                    onChallengeEvent?.invoke(
                        ChallengeFlowEvents.RuntimeError(
                            runtimeErrorEvent = RuntimeErrorEventImpl(
                                ErrorsToRequestor.ProtocolFailure.errorCode,
                                ErrorsToRequestor.ProtocolFailure.errorMessage,
                            ),
                        ),
                    )
                } else {
                    // The CustomError's own errorCode selects the 3DS fields, and its requestor
                    // code and message replace the protocol-failure defaults.
                    notifyRequestor(error.errorCode, onRequestorError, error.requestorCode, error.requestorMessage)
                }
            }

            is RuntimeException -> {
                // Any other RuntimeException passes an empty code to trackError, and the requestor
                // fields fall back to the protocol-failure defaults.
                notifyRequestor(
                    "",
                    onRequestorError,
                )
            }
            else -> {}
        }
    }

    /**
     * The trackError result is the receiver of run, so errorDescription and errorDetails resolve
     * on it. this.errorCode is written out because the errorCode parameter would otherwise shadow
     * the receiver's property and pass the raw input instead.
     */
    private fun notifyRequestor(
        errorCode: String,
        onRequestorError: OnRequestorError?,
        requestorCode: String = ErrorsToRequestor.ProtocolFailure.errorCode,
        requestorMessage: String = ErrorsToRequestor.ProtocolFailure.errorMessage,
    ) = ThreeDSErrors.trackError(errorCode).run {
        // Nothing is sent when the callback is null. The trackError lookup still runs first.
        onRequestorError?.invoke(
            this.errorCode,
            errorDescription,
            errorDetails,
            requestorCode, // this param is always there
            requestorMessage, // this param is always there
        )
    }
}

/**
 * Reports an error to the requestor: 3DS error code, description and details, then the requestor
 * error code and message.
 */
typealias OnRequestorError = (String, String, String, String, String) -> Unit

/** Ends the challenge flow with the event the errors handler built. */
typealias OnChallengeEvent = (ChallengeFlowEvents) -> Unit

package com.garsatia.core.transaction.challenge

import com.garsatia.core.transaction.errors.ErrorsToRequestor
import com.garsatia.core.utils.customerror.CustomErrorImpl
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.ul.emvco3ds.sdk.spec.ChallengeStatusReceiver
import com.ul.emvco3ds.sdk.spec.ErrorMessage
import com.ul.emvco3ds.sdk.spec.ProtocolErrorEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class ChallengeManager {

    private val emitEventFunction: (ChallengeManagerContract.ChallengeFlowEvents) -> Unit =
        { challengeEvent -> emitChallengeEventAndTerminate(challengeEvent) }

    private val auxEmitEventFunction: (ChallengeManagerContract.ChallengeFlowEvents) -> Unit =
        { challengeEvent -> emitChallengeEventAndTerminate(challengeEvent) }

    private val secondEmitEventFunction: (ChallengeManagerContract.ChallengeFlowEvents) -> Unit =
        { challengeEvent -> emitChallengeEventAndTerminate(challengeEvent) }

    private val auxHandleErrorsFunction: (String, String, String?, String, String) -> Unit =
        { errorCode: String, acsTransactionId: String, sdkTransactionId: String?, errorDescription: String, msgVersionNumber: String
        ->
            handleErrors(errorCode, acsTransactionId, sdkTransactionId, errorDescription, msgVersionNumber)
        }

    private val handleErrorsFunction: (String, String, String?, String, String) -> Unit =
        { errorCode: String, acsTransactionId: String, sdkTransactionId: String?, errorDescription: String, msgVersionNumber: String
           ->
            handleErrors(errorCode, acsTransactionId, sdkTransactionId, errorDescription, msgVersionNumber)
        }

    private val timeoutHandleErrorsFunction: (String, String, String?, String, String) -> Unit =
        { errorCode: String, acsTransactionId: String, sdkTransactionId: String?, errorDescription: String, msgVersionNumber: String
          ->
            handleErrors(errorCode, acsTransactionId, sdkTransactionId, errorDescription, msgVersionNumber)
        }

    private val logger: LogWrapperContract = ThreeDSecureLogger()
    private var challengeStatusReceiver: ChallengeStatusReceiver? = null
    private var errorsHandler: ErrorHandlerContract = ErrorsHandler()
    private var challengeMessageMainChannel: MutableSharedFlow<Result>? = null
    private val challengeMessageChannel: MutableSharedFlow<Result>? = null
    /**
     * The timer is built once per manager, and its timeout callback always goes to onTimeout.
     */
    private var timer: TransactionTimer = TransactionTimerCountDown().apply {
        setOnTimeoutWaitingTask { timedOut ->
            onTimeout(timedOut = timedOut)
        }.build()
    }

    var responsesCount = 0
    var challengeStart = false

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.e(
            tag = TAG,
            message = "error occurred in coroutine: ${throwable.message}"
        )
    }

    /**
     * The returned builder wraps this manager instead of a copy.
     */
    internal fun build(): ChallengeManagerContract.Builder =
        ChallengeManagerImpl(this)

    /**
     * Sets the counters back to their values before any response has been counted.
     */
    fun initChallengeCounters() {
        responsesCount = 0
        challengeStart = false
    }

    // Delivers the terminal event to the status receiver on a separate coroutine
    fun emitChallengeEventAndTerminate(challengeEvent: ChallengeManagerContract.ChallengeFlowEvents) {
        // Each event gets its own coroutine on the main dispatcher, so receiver callbacks run on
        // the main thread and this call returns before they do. If a callback throws, the handler
        // only logs it, and the counter reset and timer cleanup in handleFlowEvent are skipped.
        CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            handleFlowEvent(challengeEvent)
        }
    }

    // Turns an error reported by the errors handler into a protocol error event
    fun handleErrors(
        errorCode: String,
        acsTransactionId: String,
        sdkTransactionId: String?,
        errorDescription: String,
        msgVersionNumber: String
    ): Any = emitChallengeEventAndTerminate(
        ChallengeManagerContract.ChallengeFlowEvents.ProtocolError(
            ProtocolErrorEvent(
                sdkTransactionId,
                ErrorMessage(acsTransactionId, errorCode, errorDescription, msgVersionNumber)
            )
        )
    )

    /**
     * A selector of 0 emits to the main channel and any other value to the other channel. If the
     * chosen channel is null, nothing is emitted.
     */
    private suspend fun emitChallengeMessageResult(flowSelector: Int, challengeMessageResult: Result) =
        if (flowSelector == FLOW_SELECTOR_MAIN) challengeMessageMainChannel?.emit(challengeMessageResult)
        else challengeMessageChannel?.emit(challengeMessageResult)

    private suspend fun handleFlowEvent(challengeEvent: ChallengeManagerContract.ChallengeFlowEvents) {

        when (challengeEvent) {
            is ChallengeManagerContract.ChallengeFlowEvents.RuntimeError -> {
                logger.d(
                    tag = TAG,
                    message = "flow challenge runtime error occurred"
                )

                // With no receiver set, the event is dropped without notice.
                challengeStatusReceiver?.runtimeError(challengeEvent.runtimeErrorEvent)
            }

            is ChallengeManagerContract.ChallengeFlowEvents.ProtocolError -> {

                challengeStatusReceiver?.protocolError(challengeEvent.protocolErrorEvent)
            }

            is ChallengeManagerContract.ChallengeFlowEvents.Completed -> {
                challengeStatusReceiver?.completed(challengeEvent.completionEvent)
            }

            is ChallengeManagerContract.ChallengeFlowEvents.Cancelled -> {
                logger.d(
                    tag = TAG,
                    message = "Finishing with a Challenge Canceled event"
                )
                challengeStatusReceiver?.cancelled()
            }

            is ChallengeManagerContract.ChallengeFlowEvents.TimedOut -> {
                logger.d(
                    tag = TAG,
                    message = "flow challenge has reached its time out and should stop now"
                )
                challengeStatusReceiver?.timedout()
            }
        }

        // Counters are reset even when no receiver is set, so the next challenge starts from zero.
        initChallengeCounters()

        // The timer is cleaned up after every terminal event, whichever branch ran, so a later
        // timeout cannot fire for a challenge that has already finished.
        timer.cleanup()
    }

    private suspend fun emitTerminalEvent(
        challengeEvent: ChallengeManagerContract.ChallengeFlowEvents,
        challengeMessageResult: Result
    ) {
        emitChallengeEventAndTerminate(challengeEvent)
    }

    private suspend fun onTimeout(timedOut: Boolean) {
        logger.d(
            tag = TAG,
            message = "time out event occurred"
        )
        // A timeout is passed to the errors handler together with handleErrorsFunction. Whatever
        // that handler reports comes back through handleErrors as a ProtocolError event.
        errorsHandler.handleError(
            suppliedError = CustomErrorImpl(
                null,
                "402",
                ErrorsToRequestor.TimeoutFailure.errorCode,
                ErrorsToRequestor.TimeoutFailure.errorMessage,
                java.lang.Exception()
            ),
            handleError = handleErrorsFunction,
            null
        )
    }

    companion object {
        private const val FLOW_SELECTOR_MAIN = 0
        private val TAG = ChallengeManager::class.java.simpleName
    }
}

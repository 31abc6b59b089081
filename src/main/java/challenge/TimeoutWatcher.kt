/*
 * Watches the flow's timer for timeouts. Each emission makes a TimeoutHandler log the event and
 * pass a fixed timeout ErrorMessage, with handleErrors as its callback, to the errors handler.
 */
package challenge

import errors.ErrorDetail
import errors.ErrorMessage

internal class TimeoutWatcher(private val challengeFlow: ChallengeFlow) {

    suspend fun watch() {
        // If timeoutFlow() returns null, watch returns at once without collecting.
        challengeFlow.timer.timeoutFlow()?.collect { timedOut -> TimeoutHandler(challengeFlow)(timedOut) }
    }

    internal class TimeoutHandler(private val challengeFlow: ChallengeFlow) {
        /**
         * The emitted boolean is ignored.
         */
        suspend operator fun invoke(boolean: Boolean) {
            challengeFlow.logger.e(ChallengeFlow.TAG, "time out event occurred")
            challengeFlow.errorsHandler.handle(
                ErrorMessage(
                    null,
                    "402",
                    "202",
                    "There was a timeout error. Ending challenge process.",
                    ErrorDetail(),
                ),
                challengeFlow.sdkTransactionId ?: "",
                challengeFlow::handleErrors,
                null,
            )
        }
    }
}

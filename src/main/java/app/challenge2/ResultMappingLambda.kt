/*
 * Sends a mobile event through the sender and emits a normalized result. A Success always becomes
 * Success("Success"), and a Failure re-emits its exception in a new Failure. Any other Result2
 * subtype is also reported as Success, without logging.
 */
package app.challenge2

import app.events.MobileEventRequest
import app.support.Failure
import app.support.Result2
import app.support.Success
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends the mobile event and emits its outcome
 *
 * Maps the [Result2] to either [Success] or [Failure].
 */
internal suspend fun resultMappingLambda(
    flowCollector: FlowCollector<Result2>,
    request: MobileEventRequest,
    repository: MobileEventSender,
) {
    val result: Result2 = repository.sendEvent(request)
    when (result) {
        is Success -> {
            val tag = MobileEventSender.TAG
            val logger = repository.logger
            // Logs at error level and appends Unit, so the text reads "Success: kotlin.Unit".
            logger.e(tag, "Success: " + Unit)
            flowCollector.emit(
                Success(
                    result = "Success",   // data
                ),
            )
        }
        is Failure -> {
            val exception: Any = result.exception
            val tag = MobileEventSender.TAG
            val logger = repository.logger
            logger.d(tag, "Failure: $exception")
            flowCollector.emit(
                Failure(
                    result.exception,   // exception
                ),
            )
        }
        else -> {
            flowCollector.emit(Success("Success"))
        }
    }
}

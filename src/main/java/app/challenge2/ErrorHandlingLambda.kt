package app.challenge2

import app.events.MobileEventRequest
import app.support.Failure
import app.support.Result2
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles an exception thrown while sending a mobile event
 *
 * Will log and emit a [Failure] result for the exception.
 * If the exception is an [IOException], the [request] is handed to the work requestor.
 */
internal suspend fun errorHandlingLambda(
    collector: FlowCollector<Result2>,
    e: Throwable,
    repository: MobileEventSender,
    request: MobileEventRequest,
) {
    repository.logger.d(
        MobileEventSender.TAG,
        "An exception occurred while sending a mobile event: " + e.message,
    )
    // The Failure is emitted before the enqueue, so collectors see the error whatever the enqueue
    // does.
    collector.emit(Failure(e))
    // Only I/O errors are queued for another attempt; other exceptions are just reported.
    if (e is IOException) {
        repository.workRequestor.enqueue(request)
    }
}

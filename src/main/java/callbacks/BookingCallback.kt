package callbacks

import bookingflow.BookingResult
import bookingflow.BookingStepAction

/**
 * Receives the outcome of BookingStepsUseCase: a stop reason, a screen to show, or the end of the
 * checks (onDismissed), after which the pickup is confirmed.
 */
interface BookingCallback {
    fun onResult(result: BookingResult)

    fun onAction(action: BookingStepAction)

    fun onDismissed()
}

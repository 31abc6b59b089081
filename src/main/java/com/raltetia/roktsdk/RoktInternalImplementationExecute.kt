package com.raltetia.roktsdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.Result
import java.lang.ref.WeakReference

/**
 * This function handles the execution of the Rokt SDK when an error occurs.
 * It captures the event timestamps, sends the timings and passes the error to the legacy execute.
 * A placement failure event is then emitted and the execute lifecycle of the application state repository is cleared.
 *
 * @param roktSdkScope The CoroutineScope in which the Rokt SDK is running.
 * @param viewName The name of the View to which the execute Rokt SDK is called.
 * @param attributes Attributes associated with the layout.
 * @param callback The caller's Rokt Callback.
 * @param timeStampedViewName The unique generated view name of this execution.
 * @param exception The exception that occurred during the execution of the Rokt SDK.
 */
internal suspend fun RoktInternalImplementation.executeCatch(
    roktSdkScope: CoroutineScope,
    viewName: String,
    attributes: Map<String, String>,
    callback: Rokt.RoktCallback,
    timeStampedViewName: String,
    exception: Throwable
) {
    captureEventTimeStamps(null)

    // Sending timings is launched and not awaited, so the failure handling below does not wait on
    // it. Timestamps are captured just before it is launched.
    roktSdkScope.launch {
        sendTimings()
    }

    legacyExecute(
        viewName,
        attributes,
        callback,
        null,
        Result.Error(exception)
    )

    /**
     * Emit a placement failure event
     */
    applicationStateRepository.getAllEventListener(viewName).forEach {
        // No id is available on this path, so the failure event carries none.
        it.onEvent(RoktEvent.PlacementFailure())
    }

    /**
     * Clear the execute lifecycle of the application state repository
     */
    applicationStateRepository.clearExecuteLifecycle(
        timeStampedViewName
    )
}

/**
 * This function handles the start of the execution of the Rokt SDK.
 * It clears the timings repository and calls the onShouldShowLoadingIndicator callback.
 * The event listeners of the view are then notified to show the loading indicator.
 *
 * @param viewName The name of the View for which the Rokt SDK is started.
 * @param callbackReference A weak reference to the callback for the Rokt SDK.
 */
internal suspend fun RoktInternalImplementation.executeOnStart(
    viewName: String,
    callbackReference: WeakReference<Rokt.RoktCallback>?,
) {

    // Timings are cleared at the start of each execution so values from an earlier run are not
    // sent with this one.
    timingsRepository.resetPageTimings()

    // The callback is only weakly held. If the reference or its target is gone, only the listeners
    // are told to show the indicator.
    callbackReference?.get()?.onShouldShowLoadingIndicator()

    applicationStateRepository.getAllEventListener(viewName).forEach {
        it.onEvent(RoktEvent.ShowLoadingIndicator)
    }
}

/**
 * This function sends the timings of the Rokt SDK.
 */
internal suspend fun RoktInternalImplementation.emitSendTimings() {
    sendTimings()
}

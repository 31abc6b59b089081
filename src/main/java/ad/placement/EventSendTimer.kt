/*
 * Repeatedly flushes the SDK event repository on its own single thread, once per interval, until
 * startTimer is called again.
 */
package ad.placement

import ad.sdk.AdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class EventSendTimer {

    private val eventRepositoryLazy = lazy { AdSdk.eventRepository }
    private val loggerLazy = lazy { AdSdk.logger }

    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    private var timerJob: Job? = null

    fun startTimer(intervalMs: Long) {
        loggerLazy.value?.log("Send events timer started with interval: $intervalMs")
        // Cancelling first means a restart replaces the running loop instead of adding a second
        // one.
        timerJob?.cancel()
        timerJob = scope.launch {
            // The first flush happens one full interval after start, not immediately.
            delay(intervalMs)
            while (true) {
                eventRepositoryLazy.value.flushEvents()
                delay(intervalMs)
            }
        }
    }
}

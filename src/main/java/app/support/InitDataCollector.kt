/*
 * Waits until each check, taken in order, returns true, polling each one every millisecond. A
 * second async job in the same caller scope acts as a 30-second timer. If the checks are still
 * running when it fires, it invokes the timeout action and cancels the polling. Whichever way the
 * wait ends, the other job is cancelled and collect returns true.
 */
package app.support

import com.garsatia.threeDS2Service.InitializationTimeoutAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class InitDataCollector(
    private val checks: List<suspend () -> Boolean>,
    private val collector: InitializationTimeoutAction
) {

    suspend fun collect(scope: CoroutineScope): Boolean {
        val checkJob = scope.async {
            for (check in checks) {
                while (!check.invoke()) delay(1)
            }
            true
        }
        val timeoutJob = scope.async {
            delay(DEFAULT_TIMEOUT)
            // The timer acts only if the checks have not all passed yet.
            if (checkJob.isActive) {
                collector.invoke()
                checkJob.cancel(CancellationException("Initialization data collection has reached timeout", null))
            }
            true
        }
        // When the timer cancels checkJob, await throws a CancellationException, which is an
        // Exception. It is swallowed here, so the result is true either way.
        try {
            checkJob.await()
            timeoutJob.cancel()
        } catch (e: Exception) {
            timeoutJob.cancel()
        }
        return true
    }

    private companion object {

        // 30 seconds
        const val DEFAULT_TIMEOUT = 30000L
    }
}

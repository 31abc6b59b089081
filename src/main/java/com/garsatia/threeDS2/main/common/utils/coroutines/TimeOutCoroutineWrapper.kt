/*
 * Counts down a configurable number of minutes on a background coroutine and then emits true on a
 * shared flow for observers. All coroutines run in one scope under a supervisor parent job.
 * cleanup cancels that job and drops the scope and flow, so timerConfig has to be called again
 * before startTimer can launch anything. startTimer and endTimer each launch a short coroutine
 * that replaces or cancels the single countdown job. The timer condition is a stored flag that
 * callers read and write.
 */
package com.garsatia.threeDS2.main.common.utils.coroutines

import androidx.annotation.Keep
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.Atomic
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract.TimerCondition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject

internal class TimeOutCoroutineWrapper @Inject constructor(
    private val logger: LogWrapperContract,
    private val coroutineContext: BaseCoroutineContext
) : TimeoutCoroutineWrapperContract {

    private var timeOutMinutes: Long = 0
    private var timerJob: Job? = null
    private var timeOutController: MutableSharedFlow<Boolean>? = null
    /**
     * Nullable so cleanup can drop it; while it is null, startTimer, endTimer and launchCountdown
     * launch nothing and return null.
     */
    private var scope: CoroutineScope? = CoroutineScope(coroutineContext.default)
    private var parentJob = SupervisorJob()
    private val mutex = Atomic<Mutex?>(null)
    private var timerCondition: TimerCondition =
        TimeoutCoroutineWrapperContract.TimerCondition.TimerReleased

    override fun cleanup() {
        logger.d(logTag, "Clean timer resources")
        parentJob.cancel()
        parentJob.complete()
        timeOutController = null
        scope = null
    }

    override fun timerConfig() {
        logger.d(logTag, "Config timer")
        // A job cancelled by cleanup stays cancelled, and children launched under it would never
        // run, so a new one is created.
        if (!parentJob.isActive) parentJob = SupervisorJob()
        if (scope == null) scope = CoroutineScope(coroutineContext.default)
        // A new flow with no replay, so only collectors subscribed when the timeout fires receive
        // the event.
        timeOutController = MutableSharedFlow()
    }

    private fun launchCountdown(): Job? =
        scope?.launch(parentJob + coroutineContext.default) {
            logger.d(logTag, "Starting to count down timeout period = $timeOutMinutes")
            // Converts minutes to milliseconds, for example 5 becomes 300000; with 0 the event is
            // emitted almost at once.
            val timeToSleep = timeOutMinutes * 60 * 1000
            delay(timeToSleep)
            logger.d(logTag, "Ended Timeout ready to emit event")
            timeOutController?.emit(true)
        }

    override fun endTimer(): Job? =
        scope?.launch(parentJob + coroutineContext.default) {
            (mutex as Mutex).withLock {
                logger.d(logTag, "Ending the timer")
                // Cancelling before the delay ends means no event is emitted for this countdown.
                timerJob?.let { if (it.isActive) it.cancel() }
            }
        }

    override fun getTimeOutController(): SharedFlow<Boolean>? = timeOutController?.asSharedFlow()

    override fun getTimerCondition(): TimerCondition = timerCondition

    /**
     * Read when a countdown starts, so a change does not affect a countdown that is already
     * waiting.
     */
    override fun setTimeOut(timeOutMinutes: Long) {
        this.timeOutMinutes = timeOutMinutes
    }

    override fun setTimerCondition(timerCondition: TimerCondition) {
        this.timerCondition = timerCondition
    }

    override fun startTimer(): Job? =
        scope?.launch(parentJob + coroutineContext.default) {
            (mutex as Mutex).withLock {
                logger.d(logTag, "Starting the timer")
                // Cancels any earlier countdown first, so a restart waits the full period again
                // rather than running two countdowns.
                timerJob?.cancel()
                timerJob = launchCountdown()
            }
        }

    @Keep
    companion object {
        private val logTag = TimeOutCoroutineWrapper::class.java.canonicalName ?: "TimeOutCoroutineWrapper"
    }
}

package app.timer

import app.timer.Timer.TimerCondition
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
import logging.Logger

class TimeoutTimer(private val logger: Logger, private val coroutineContext: CoroutineContextProvider) : Timer {
    private var scope: CoroutineScope? = CoroutineScope(coroutineContext.context())
    private var supervisor = SupervisorJob()
    private val mutex = Mutex()
    private var timerJob: Job? = null
    private var timeoutFlow: MutableSharedFlow<Boolean>? = null
    private var timeoutMinutes: Long = 0L
    private var condition: TimerCondition = TimerCondition.Idle

    companion object {
        val TAG: String = TimeoutTimer::class.java.canonicalName ?: TimeoutTimer::class.java.simpleName
    }

    /**
     * Set the timeout minutes value
     */
    override fun setTimeoutMinutes(timeoutMinutes: Long) {
        this.timeoutMinutes = timeoutMinutes
    }

    /**
     * Set the timer condition
     */
    override fun setCondition(timerCondition: TimerCondition) {
        condition = timerCondition
    }

    /**
     * Returns the current timer condition
     */
    override fun getCondition(): TimerCondition {
        return condition
    }

    /**
     * Retrieve the timeoutFlow as a read only [SharedFlow], or null when the timer is not configured
     */
    override fun getTimeoutFlow(): SharedFlow<Boolean>? {
        return timeoutFlow?.asSharedFlow()
    }

    /**
     * Releases the timer resources: cancels and completes the supervisor job
     * and clears the timeout flow and the scope
     */
    override fun cleanup() {
        logger.e(TAG, "Clean timer resources")
        // Cancelling the supervisor also cancels any running countdown launched under it.
        supervisor.cancel()
        supervisor.complete()
        timeoutFlow = null
        scope = null
    }


    /**
     * Starts the timer in a coroutine; the timeout flow emits once the timeout period has passed
     * @return [Job] the launched job, or null when there is no scope
     */
    override fun startTimer(): Job? {
        scope?.let { coroutineScope ->
            return coroutineScope.launch(supervisor + coroutineContext.context()) {
                // The lock keeps start and stop from reading or replacing timerJob at the same
                // time.
                mutex.withLock {
                    logger.e(TAG, "Starting the timer")
                    // Cancelling the previous countdown makes a repeated start restart the full
                    // period instead of running two timers.
                    timerJob?.cancel()
                    timerJob = scope?.launch(supervisor + this@TimeoutTimer.coroutineContext.context()) {
                        logger.e(TAG, "Starting to count down timeout period = $timeoutMinutes")
                        // Converts minutes to milliseconds, so 5 minutes waits 300,000 ms. With
                        // zero or a negative value the delay returns at once and the timeout is
                        // emitted right away.
                        delay(timeoutMinutes * 60 * 1000)
                        logger.e(TAG, "Ended Timeout ready to emit event")
                        // The flow has no replay or buffer, so emit waits for current collectors
                        // and the event is lost if none are collecting. Reading the field here
                        // means nothing is emitted after cleanup.
                        timeoutFlow?.emit(true)
                    }
                }
            }
        }
        return null
    }

    /**
     * Stops the timer by cancelling the running timer job in a coroutine
     * @return [Job] the launched job, or null when there is no scope
     */
    override fun stopTimer(): Job? {
        scope?.let { coroutineScope ->
            return coroutineScope.launch(supervisor + coroutineContext.context()) {
                mutex.withLock {
                    logger.e(TAG, "Ending the timer")
                    if (timerJob?.isActive == true) {
                        timerJob?.cancel()
                    }
                }
            }
        }
        return null
    }

    /**
     * Recreates the supervisor job if it is no longer active and the scope if it was cleared,
     * then creates a new timeout flow
     */
    override fun configure() {
        logger.e(TAG, "Config timer")
        // After cleanup the supervisor is cancelled, and coroutines launched under a cancelled
        // parent are cancelled at once, so it must be replaced first.
        if (!supervisor.isActive) {
            supervisor = SupervisorJob()
        }
        if (scope == null) {
            scope = CoroutineScope(coroutineContext.context())
        }
        // Collectors of an earlier flow receive no further timeouts.
        timeoutFlow = MutableSharedFlow()
    }
}

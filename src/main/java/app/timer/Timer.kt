package app.timer

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow

/** The challenge's timeout timer: counts down its minutes and emits on its flow when they run out. */
interface Timer {
    fun setTimeoutMinutes(timeoutMinutes: Long)

    fun setCondition(timerCondition: TimerCondition)

    fun getCondition(): TimerCondition

    fun getTimeoutFlow(): SharedFlow<Boolean>?

    fun cleanup()

    fun startTimer(): Job?

    fun stopTimer(): Job?

    fun configure()

    sealed class TimerCondition {
        data object Idle : TimerCondition()
        data object Waiting : TimerCondition()
    }
}

/*
 * Declares a restartable timeout measured in minutes and observed through a flow of true events,
 * plus a two-state condition flag that callers can set and read.
 */
package com.garsatia.threeDS2.main.common.utils.coroutines

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow

interface TimeoutCoroutineWrapperContract {
    fun cleanup()
    fun endTimer(): Job?
    fun getTimeOutController(): SharedFlow<Boolean>?
    fun getTimerCondition(): TimerCondition
    fun setTimeOut(timeOutMinutes: Long)
    fun setTimerCondition(timerCondition: TimerCondition)
    fun startTimer(): Job?
    fun timerConfig()

    sealed class TimerCondition {
        data object TimerReleased : TimerCondition()
        data object BlockTimer : TimerCondition()
    }
}

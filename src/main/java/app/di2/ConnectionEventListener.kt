/*
 * OkHttp event listener that marks call start and connection acquisition in the shared
 * ErrorCodes.connectionState field and may start a timer.
 */
package app.di2

import app.support.ErrorCodes
import app.timer.Timer
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener

class ConnectionEventListener(val timer: Timer) : EventListener() {

    override fun callStart(call: Call) {
        super.callStart(call)
        // Set to 1 when a call begins and set back to 0 in connectionAcquired.
        ErrorCodes.connectionState = 1
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        ErrorCodes.connectionState = 0
        // Starts the timer only when its condition is Waiting; any other condition leaves the
        // timer untouched.
        when (timer.condition) {
            is Timer.TimerCondition.Waiting -> (timer).startTimer()
            else -> {}
        }
    }
}

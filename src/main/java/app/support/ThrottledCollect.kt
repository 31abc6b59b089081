/*
 * Timing state lives in locals of invoke, so each call throttles on its own, with windows counted
 * from the moment that call starts.
 */
package app.support

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the first value of each one-second window of [flow].
 */
class ThrottledCollect<R>(
    private val flow: Flow<R>,
) {
    suspend operator fun invoke(
        value: FlowCollector<R>
    ) {
        val oneSecond = 1000L
        var timeRunning = System.currentTimeMillis()
        var emitted = false
        flow
            .collect {
                val now = System.currentTimeMillis()
                val elapsed = now - timeRunning
                if (elapsed >= oneSecond) {
                    // Moves ahead by whole seconds only: with 2500 ms elapsed, the window start
                    // moves 2000 ms, so windows stay aligned to the start.
                    timeRunning += (elapsed / 1000) * 1000
                    emitted = false
                }
                if (!emitted){
                    value.emit(it)
                    emitted = true
                }
            }
    }
}

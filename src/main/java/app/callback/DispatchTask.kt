/*
 * Defers work into a Runnable that either delivers a successful result to a search callback or
 * forwards an event to a dispatcher's repository.
 */
package app.callback

import dispatcher.EventDispatcher
import event.Event
import search.engine.ResultCallback

// Runs one of two deferred actions, chosen by [type].
class DispatchTask(val type: Int, val target: Any, val payload: Any) : Runnable {

    override fun run() {
        // Type 0 hands a successful DataState's value to onSuccess. Any other type dispatches the
        // payload as an Event with 3. A mismatched target or payload throws ClassCastException.
        when (type) {
            0 -> (target as ResultCallback).onSuccess(((payload as DataState) as DataState.Success).value)
            else -> (target as EventDispatcher).eventRepository.dispatch(payload as Event, 3)
        }
    }
}

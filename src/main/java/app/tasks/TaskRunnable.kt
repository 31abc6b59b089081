/*
 * Dispatches on type when run: 0 passes the String payload to the handler reached through
 * Creative2, and any other value calls onDataReady on a DataListener; the unchecked casts throw
 * ClassCastException when the receiver or payload does not match.
 */
package app.tasks

import app.callback.DataListener

class TaskRunnable(val type: Int, val receiver: Any, val payload: Any) : Runnable {
    override fun run() {
        when(type) {
            0 -> (receiver as Creative2).child.outer.run {
                handler.handle(payload as String)
            }
            else -> (receiver as DataListener).onDataReady()
        }
    }
}

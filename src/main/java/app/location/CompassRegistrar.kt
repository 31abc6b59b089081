/*
 * Turns a start/stop listener registration into a flow that starts a listener on collection and
 * stops that same listener when collection ends.
 */
package app.location

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class CompassRegistrar(
    private val owner: LocationComponent,
) {
    fun register() = callbackFlow {
        val listener = FloatListenerAdapter(this)
        owner.a.start(listener)
        awaitClose {
            owner.a.stop(listener)
        }
    }
}

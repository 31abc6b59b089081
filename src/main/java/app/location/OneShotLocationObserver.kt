/*
 * Cancels its registration on the first location batch, but still sends the newest location of
 * every batch it receives into the producer channel.
 */
package app.location

import com.mapbox.common.Cancelable
import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationObserver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class OneShotLocationObserver(
    private val cancelable: Cancelable?,
    private val continuation: ProducerScope<Location>,
) : LocationObserver {
    /**
     * With no cancelable, this starts false and nothing is ever cancelled.
     */
    private var active = cancelable != null

    override fun onLocationUpdateReceived(locations: List<Location>) {
        if (active) {
            cancelable?.cancel()
            active = false
        }
        // An empty list would make last() throw here.
        continuation.trySendBlocking(locations.last())
    }
}

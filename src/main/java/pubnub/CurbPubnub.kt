package pubnub

import app.pubnub.PubnubCallback
import app.pubnub.PubnubConnector
import com.drabevia.android.taximagic.util.PubnubListeners
import com.pubnub.api.PubNub
import com.pubnub.api.PNConfiguration
import com.pubnub.api.UserId

/**
 * The app's realtime channel client (AppDependencies.curbPubnub). setup connects one PubNub
 * instance to the user's channels and relays its events to the listener; cancel tears it down.
 * Messages on the channels are fetched from history on connect and deleted once delivered, so
 * none is lost while the app was away.
 */
class CurbPubnub {

    private val lock = Any()
    private val connector = PubnubConnector(lock)
    private val callback = PubnubCallback(lock)

    /**
     * A previous connection is torn down first, so only one client is ever subscribed.
     */
    fun setup(
        subscribeKey: String,
        authKey: String,
        uuid: String,
        channels: List<PubnubChannel>,
        listener: PubnubListeners.Listener
    ) {
        synchronized(lock) {
            connector.disconnect(callback)
            val names = channels.map { it.name }
            PubnubLog.instance.write("Connect to $names")
            val pubnub = PubNub(PNConfiguration(UserId(uuid)).apply {
                this.subscribeKey = subscribeKey
                this.authKey = authKey
            })
            callback.listener = listener
            callback.persistentChannels = ArrayList(names)
            pubnub.addListener(callback)
            pubnub.subscribe(channels = names)
            connector.client = PubnubClient(pubnub)
        }
    }

    fun cancel() {
        connector.disconnect(callback)
    }
}

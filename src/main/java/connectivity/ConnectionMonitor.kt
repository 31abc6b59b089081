/*
 * Tracks whether the default network can reach the internet and reports changes to listeners on
 * the main thread. isConnected is read at construction, again in start, and then by the network
 * callback; update compares against it, so repeated callbacks with the same state are dropped.
 * Listeners sit in a copy-on-write list, so adding or removing one during delivery does not
 * disturb a running forEach.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the default network and tells its listeners, on the main thread, when the connection
 * comes or goes. Listeners are called only on a change.
 */
class ConnectionMonitor(context: Context) {

    private val appContext = context.applicationContext ?: context
    private val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val listeners = CopyOnWriteArrayList<NetworkListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var started = false

    @Volatile
    var isConnected: Boolean = readConnected()
        private set

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            update(true)
        }

        override fun onLost(network: Network) {
            // Losing one network need not mean offline, since another may now be the default, so
            // the state is read anew instead of assumed false.
            update(readConnected())
        }
    }

    /** Starts watching; a second call does nothing. */
    fun start() {
        if (started) {
            return
        }
        started = true
        // Refreshes the reading taken at construction, which may be stale by the time start runs.
        isConnected = readConnected()
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    fun addListener(listener: NetworkListener) {
        listeners.addIfAbsent(listener)
    }

    /** Same as [addListener]; used by the request manager. */
    fun register(listener: NetworkListener) {
        addListener(listener)
    }

    fun removeListener(listener: NetworkListener) {
        listeners.remove(listener)
    }

    private fun update(connected: Boolean) {
        if (connected == isConnected) {
            return
        }
        isConnected = connected
        // The captured connected value is what listeners get, even if isConnected changes again
        // before the post runs.
        mainHandler.post {
            listeners.forEach { it.onConnectionChanged(connected) }
        }
    }

    private fun readConnected(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

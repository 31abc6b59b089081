package connectivity

/**
 * Told by [ConnectionMonitor] when the device gains or loses its network connection.
 */
interface NetworkListener {
    fun onConnectionChanged(connected: Boolean)
}

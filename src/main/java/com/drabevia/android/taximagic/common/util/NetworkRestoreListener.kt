package com.drabevia.android.taximagic.common.util

import connectivity.ConnectionMonitor
import connectivity.NetworkListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import logging.Logger2

/**
 * A [NetworkListener] that resumes a [Continuation] once a connection is restored.
 * @param connectionMonitor The [ConnectionMonitor] instance to remove the listener from.
 * @param logsTag The name of the tag to be used for logs.
 * @param continuation The [Continuation] to resume.
 */
class NetworkRestoreListener(
    private val connectionMonitor: ConnectionMonitor,
    private val logsTag: String?,
    private val continuation: Continuation<Boolean>
) : NetworkListener {
    /**
     * Disconnect events are ignored. The listener stays registered until a connect event arrives.
     */
    override fun onConnectionChanged(connected: Boolean) {
        if (connected) {
            // The listener removes itself before resuming, so a later connect event cannot resume
            // the same continuation a second time, which would throw.
            connectionMonitor.removeListener(this)
            if (logsTag != null) {
                Logger2.logw(logsTag, "Connection restored")
            }
            // The continuation is always resumed with true.
            continuation.resume(true)
        }
    }
}

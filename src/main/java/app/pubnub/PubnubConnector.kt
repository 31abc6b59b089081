/*
 * Tears down the held PubnubClient under a shared lock. It detaches the given callback,
 * unsubscribes, and disconnects and destroys the PubNub instance. Each step is logged before it
 * runs, so the log shows the last step reached.
 */
package app.pubnub

import pubnub.PubnubClient
import pubnub.PubnubLog

class PubnubConnector(
    val lock: Any
) {
    val listeners = ArrayList<Any>()

    /**
     * Null means there is no client. disconnect clears this only after every teardown call
     * succeeds.
     */
    var client: PubnubClient? = null

    fun disconnect(listener: PubnubCallback?) {
        synchronized(lock) {
            try {
                PubnubLog.instance.write("Try to disconnect")

                val client = client
                // A repeated disconnect logs and returns.
                if (client == null) {
                    PubnubLog.instance.write("Not connected, return")
                    return
                }

                PubnubLog.instance.write("remove listener")
                // A null listener skips removal, but teardown continues.
                listener?.let {
                    client.pubnub.removeListener(it)
                }

                PubnubLog.instance.write("unsubscribe")
                client.pubnub.unsubscribe()

                PubnubLog.instance.write("unsubscribe all")
                client.pubnub.unsubscribeAll()

                PubnubLog.instance.write("disconnect")
                client.pubnub.disconnect()

                PubnubLog.instance.write("destroy")
                client.pubnub.destroy()

                PubnubLog.instance.write("force destroy")
                client.pubnub.forceDestroy()

                this.client = null
            } catch (t: Throwable) {
                // Any failure is rethrown with its cause. The client stays set, so a later call
                // runs the whole sequence again.
                throw IllegalStateException("Pubnub disconnect failed, $t", t)
            }
        }
    }
}

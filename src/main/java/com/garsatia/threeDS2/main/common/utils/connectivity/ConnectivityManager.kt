/*
 * Looks up one Wi-Fi attribute (MAC address, BSSID, SSID or network ID) inside a suspending call.
 * requestNetworkAttribute answers at once from the cached WifiInfo if there is one; otherwise it
 * registers a Wi-Fi network request with a 400 ms timeout and suspends. The callback stores the
 * WifiInfo, records the response time, unregisters itself and resumes the coroutine with the
 * attribute. The cache and the timing fields belong to this instance and are shared by every call.
 */
package com.garsatia.threeDS2.main.common.utils.connectivity

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import androidx.annotation.Keep
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract.WifiAttributes
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import javax.inject.Inject
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implementation of [ConnectivityManagerContract]
 */
class ConnectivityManager @Inject constructor(private val app: ApplicationProvider, private val logger: LogWrapperContract) :
    ConnectivityManagerContract {

    @Keep
    companion object {
        /**
         * Uses the platform ConnectivityManager's name, not this class's name.
         */
        val TAG = android.net.ConnectivityManager::class.java.canonicalName
            ?: android.net.ConnectivityManager::class.java.simpleName
    }

    private val connectivityManager =
        app.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager

    /**
     * Written only by onCapabilitiesChanged; once set it is reused by later calls and never
     * refreshed.
     */
    private var wifiInfoInternal: WifiInfo? = null
    override fun getWifiInfo(): WifiInfo? {
        return wifiInfoInternal
    }

    /**
     * Set just before each request; for example, a start at 1000 and a callback at 1250 give
     * responseTimeMs 250.
     */
    var requestStartTime:Long = 0
    var responseTimeMs = 0L

    private fun buildNetworkRequest() = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    private fun requestNetwork(
        wifiAttribute: WifiAttributes,
        continuation: CancellableContinuation<Any?>
    ) {
        val req = buildNetworkRequest()
        val callback = createNetworkCallback(wifiAttribute, continuation)
         requestStartTime = System.currentTimeMillis()
        // If no matching network appears within 400 ms, onUnavailable is called instead.
        connectivityManager.requestNetwork(req, callback, 400)
    }

    override suspend fun requestNetworkAttribute(attributes: WifiAttributes): Any? {
        return suspendCancellableCoroutine<Any?> { continuation ->
            if (continuation.isActive) {
                // Answer from the cached Wi-Fi info if there is one, else ask the system for the network
                if (getWifiInfo()?.let { resumeWithAttribute(attributes, continuation) } == null) {
                    // Reached when there is no cached WifiInfo, because the let then yields null.
                    requestNetwork(attributes, continuation)
                }
            }
            // Cancellation is only logged; the callback unregisters itself when it fires.
            continuation.invokeOnCancellation {
                logger.d(TAG, "Network request was canceled")
            }
        }
    }

    /**
     * Returns Unit after resuming and null when the continuation is no longer active, so a late
     * callback cannot resume twice. Any attribute other than the first three maps to networkId, an
     * Int. Values are null when nothing is cached.
     */
    private fun resumeWithAttribute(wifiAttribute: WifiAttributes, continuation: CancellableContinuation<Any?>): Unit? {
        return if (continuation.isActive) {
            val attributeValue = when (wifiAttribute) {
                WifiAttributes.MAC_ADDRESS ->
                    wifiInfoInternal?.macAddress
                WifiAttributes.BSSID -> wifiInfoInternal?.bssid
                WifiAttributes.SSID -> wifiInfoInternal?.ssid
                else -> wifiInfoInternal?.networkId
            }
            continuation.resumeWith(Result.success(attributeValue))
        } else null
    }

    private fun createNetworkCallback(
        wifiAttribute: WifiAttributes,
        continuation: CancellableContinuation<Any?>
    ): android.net.ConnectivityManager.NetworkCallback {
        return object : android.net.ConnectivityManager.NetworkCallback() {

            @SuppressLint("NewApi")
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                responseTimeMs = System.currentTimeMillis() - requestStartTime

                // transportInfo needs API 29, hence the NewApi suppression; the safe cast gives
                // null for non-Wi-Fi transport info.
                wifiInfoInternal = networkCapabilities.transportInfo as? WifiInfo

                // Unregistering before resuming makes the callback handle only one answer per
                // request.
                connectivityManager.unregisterNetworkCallback(this)
                resumeWithAttribute(wifiAttribute, continuation)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                connectivityManager.unregisterNetworkCallback(this)
                // Resumes with whatever is cached, which is null if no earlier call succeeded.
                resumeWithAttribute(wifiAttribute, continuation)
            }
        }
    }
}

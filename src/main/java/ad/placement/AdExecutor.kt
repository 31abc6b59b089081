/*
 * Declares an ad executor that can be started and queried for its start state. It also requests a
 * placement's AdBehavior with optional targeting, fetches its AdUiData and tracks events on a
 * described ad.
 */
package ad.placement

import com.quarera.ad.data.AdDescription
import com.quarera.ad.data.AdEvent
import com.quarera.ad.AdBehavior
import com.quarera.ad.data.AdUiData

interface AdExecutor {
    fun start()
    fun isStarted(): Boolean
    /**
     * eventMetadata (the targeting) may be null.
     */
    suspend fun requestAd(
        placementId: String,
        eventMetadata: Map<String, String>?
    ): AdBehavior

    suspend fun fetchAds(placementId: String): AdUiData
    fun trackEvent(ad: AdDescription, event: AdEvent, metadata: Map<String, String>)
}

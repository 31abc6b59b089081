package ad.placement

import com.quarera.ad.data.AdDescription
import com.quarera.ad.data.AdEvent
import common.AdFetchResult

internal interface AdExecutor {
    fun start()
    fun isStarted(): Boolean
    /**
     * targeting may be null; trackEvent also accepts null description, event and params.
     */
    suspend fun requestAd(
        placement: String,
        targeting: Map<String, String>?
    ): AdFetchResult

    suspend fun fetchAds(placement: String): AdFetchResult
    fun trackEvent(description: AdDescription?, event: AdEvent?, params: Map<String?, String?>?)
}

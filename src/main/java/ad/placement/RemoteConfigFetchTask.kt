/*
 * Wraps one remote config request: run delegates to a private execute, which calls the owner's
 * networkRepository, an EventReportService, with the stored arguments.
 */
package ad.placement

import com.quarera.ad.data.AdConfig
import ad.remote.EventReportService

/**
 * The parameters are forwarded unchanged to postEvent, which returns the placement's config.
 */
internal class RemoteConfigFetchTask(
    private val owner: AdManager,
    private val requestKey: String,
    private val region: String,
    private val deviceKey: String,
    private val priority: Int?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val targeting: Map<String, String>?
) {
    /**
     * Nullable priority, coordinates and targeting are passed through as they are; no defaults are
     * filled in here.
     */
    private suspend fun execute(): AdConfig {
        val entry: EventReportService = owner.networkRepository
        return entry.postEvent(requestKey, region, deviceKey, priority, latitude, longitude, targeting)
    }

    suspend fun run(): AdConfig {
        return execute()
    }
}

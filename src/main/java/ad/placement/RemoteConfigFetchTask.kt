package ad.placement

import ad.remote.EventReportService

/**
 * All parameters are nullable and forwarded unchanged to postEvent, whose result comes back
 * untyped as Any?.
 */
internal class RemoteConfigFetchTask(
    private val owner: AdManager,
    private val requestKey: String?,
    private val region: String?,
    private val deviceKey: String?,
    private val priority: Int?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val targeting: Map<String, String>?
) {
    private suspend fun execute(): Any? {
        val entry: EventReportService = owner.networkRepository.value
        return entry.postEvent(requestKey, region, deviceKey, priority, latitude, longitude, targeting)
    }

    suspend fun run(): Any? {
        return execute()
    }
}

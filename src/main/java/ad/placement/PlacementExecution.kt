/*
 * Builds the request targeting from the caller's map and device details, then asks the owner for
 * the placement's remote config, passing the cached version. When the response differs from the
 * cached config, it replaces the stored config, saves it through the file manager and downloads
 * new or missing ads under a shared time limit. The nested download task hands one description to
 * the owner's download queue. The returned behavior is the one named in the fetched config.
 */
package ad.placement

import android.os.Build
import com.quarera.ad.AnalyticsEvent
import com.quarera.ad.data.AdConfig
import com.quarera.ad.data.AdDescription
import com.quarera.ad.AdBehavior
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Fetches the placement's remote config, stores it when changed and downloads new or missing ads.
 * Every failure path returns AdBehavior.NONE.
 */
internal class PlacementExecution(
    private val owner: AdManager,
    private val placement: String,
    private val targeting: Map<String, String>?
) {
    /**
     * Downloads one ad through owner.downloadQueue; run only delegates to the private execute.
     */
    private class AdDownloadTask(
        private val owner: AdManager,
        private val description: AdDescription
    ) {
        private suspend fun execute() {
            val entry: AdFileCache = owner.downloadQueue
            entry.downloadAd(description)
        }

        suspend fun run() {
            execute()
        }
    }

    suspend fun execute(): AdBehavior {
        // The stored environment supplies the phone value as API key, the email as user reference,
        // the coordinates and an optional payment type.
        val config = owner.configStorage.environment()
        val apiKey = config.phone
        val userReference = config.email
        val latitude = config.latitude
        val longitude = config.longitude
        val demoMode = config.paymentType()

        owner.logger
            ?.log("Ad Execution started for placement: $placement, location: ($longitude, $latitude)")
        owner.logger
            ?.log("Ad Execution started with targeting content: $targeting")

        // A null targeting map becomes an empty map, so no device fields are sent; otherwise a
        // mutable copy drops latitude and longitude, which are passed as separate arguments, and
        // gains device fields.
        val enrichedTargeting = targeting?.toMutableMap()?.apply {
            remove("latitude")
            remove("longitude")

            // paymentType is added only when the environment returns a non-null value.
            demoMode?.let {
                put("paymentType", it)
            }
            owner.deviceInfo.os()
            put("os", "Android")
            put("osVersion", owner.deviceInfo.osVersion())
            put("deviceId", owner.deviceInfo.deviceId())
            owner.deviceInfo.manufacturer()
            // Manufacturer and model values are read from android.os.Build.
            put("manufacturer", Build.MANUFACTURER)
            owner.deviceInfo.model()
            put("model", Build.MODEL)
            put("appVersion", owner.deviceInfo.appVersion())
        } ?: emptyMap()

        val cachedConfig = owner.configStorage.cachedConfig(placement)
        // The cached version goes with the request, and the cached config is kept for the equality
        // check and the ad diff below.
        val version = owner.configStorage.cachedVersion(placement)
        try {
            val startTimeMillis = System.currentTimeMillis()

            val updatedConfig = owner.fetchRemoteConfig(
                apiKey, userReference, placement, version,
                latitude, longitude, enrichedTargeting
            )


            // When the fetched config equals the cached one under ==, nothing is stored or
            // downloaded, but the behavior still comes from the fetched config.
            if (updatedConfig == cachedConfig) {
                owner.logger?.log("no changes in remote config - using cached version: $cachedConfig")
            } else {
                // The old config goes first, so the new one is what stays stored.
                owner.configStorage.clearConfig(placement)
                owner.configStorage.storeConfig(
                    placement,
                    updatedConfig
                )

                val fileSaver = owner.fileManager
                fileSaver.saveConfig(updatedConfig)

                val added = owner.subtractAds(cachedConfig, updatedConfig)
                val absent = fileSaver.absentAds(updatedConfig)
                owner.logger?.log("New ads: ${added.size}, absent ads: ${absent.size}")
                // An ad can be both new and absent on disk, so deduping by media id downloads each
                // media once.
                val deduped =
                    (added + absent).distinctBy { it.media.id }

                for (description in deduped) {
                    // All downloads share a 5 second budget counted from the config request
                    val timePassed = System.currentTimeMillis() - startTimeMillis
                    // For example, if the config request took 1200 ms and earlier downloads 3000
                    // ms, timePassed is 4200 and this download gets 800 ms. At 0 or below, every
                    // remaining ad is skipped with a log line.
                    val timeLeftMillis = 5000L - timePassed
                    owner.logger?.log("adsToDownload remaining time: $timeLeftMillis ms")

                    if (timeLeftMillis <= 0) {
                        owner.logger?.log("skipping ad download - timeout reached")
                        continue
                    }

                    try {
                        // A download that outruns the remaining time is cancelled; the timeout is
                        // caught here so the loop continues and the stored config is kept.
                        withTimeout(timeLeftMillis) {
                            AdDownloadTask(owner, description).run()
                        }
                    } catch (e: TimeoutCancellationException) {
                        owner.logger?.log("Timeout downloading ad ${description.media.id}")
                    }
                }
            }

            owner.logger
                ?.log("execution completed - ad behavior: ${updatedConfig.adBehavior} | total ads: ${updatedConfig.ads.size}")
            return AdBehavior.fromBehavior(updatedConfig.adBehavior)
        } catch (ex: TimeoutCancellationException) {
            // A timeout not caught inside the download loop is recorded as an AssetDownloadFail
            // analytics event before NONE is returned.
            owner.listener?.record(AnalyticsEvent.AssetDownloadFail(ex))
            owner.logger?.error("execution timed out placement", ex)
            return AdBehavior.NONE
        } catch (e: Exception) {
            // Any other exception, whether from fetching, storing or saving, is only logged.
            owner.logger?.error("execution failed - placement:", e)
            return AdBehavior.NONE
        }
    }
}

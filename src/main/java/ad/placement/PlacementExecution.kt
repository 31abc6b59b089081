package ad.placement

import android.os.Build
import com.quarera.ad.AnalyticsEvent
import com.quarera.ad.data.AdConfig
import com.quarera.ad.data.AdDescription
import common.AdFetchResult
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Fetches the placement's remote config, stores it when changed and downloads new or missing ads.
 * Every failure path returns AdFetchResult.NONE.
 */
internal class PlacementExecution(
    private val owner: AdManager,
    private val placement: String,
    private val targeting: Map<String, String>?
) {
    private class AdDownloadTask(
        private val owner: AdManager,
        private val description: AdDescription?
    ) {
        private suspend fun execute() {
            val entry: AdFileCache = owner.downloadQueue.value
            entry.downloadAd(description)
        }

        suspend fun run() {
            execute()
        }
    }

    suspend fun execute(): AdFetchResult {
        val config = owner.getConfigStorage().environment()
        val apiKey = config.phone
        val userReference = config.email
        val longitude = config.langitude
        val latitude = config.longitude
        val demoMode = config.paymentType

        owner.getLogger()
            ?.log("Ad Execution started for placement: $placement, location: ($longitude, $latitude)")
        owner.getLogger()
            ?.log("Ad Execution started with targeting content: $targeting")

        // Null targeting becomes an empty map, so none of the device fields below are sent in that
        // case.
        val enrichedTargeting = targeting?.toMutableMap()?.apply {
            // Caller-supplied coordinates are dropped; location goes to fetchRemoteConfig as
            // separate arguments.
            remove("latitude")
            remove("longitude")

            // paymentType is added only when demoMode is non-null. The device keys below overwrite
            // caller entries with the same name.
            demoMode?.let {
                put("paymentType", it)
            }
            owner.getDeviceInfo().os()
            put("os", "Android")
            put("osVersion", owner.getDeviceInfo().osVersion())
            put("deviceId", owner.getDeviceInfo().deviceId())
            owner.getDeviceInfo().manufacturer()
            put("manufacturer", Build.MANUFACTURER)
            owner.getDeviceInfo().model()
            put("model", Build.MODEL)
            put("appVersion", owner.getDeviceInfo().appVersion())
        } ?: emptyMap()

        val cachedConfig = owner.getConfigStorage().cachedConfig(placement)
        val version = owner.getConfigStorage().cachedVersion(placement)
        try {
            val startTimeMillis = System.currentTimeMillis()

            val updatedConfig = owner.fetchRemoteConfig(
                apiKey, userReference, placement, version,
                longitude, latitude, enrichedTargeting
            ) as AdConfig


            // When the fetched config equals the cached one, nothing is stored and nothing is
            // downloaded.
            if (updatedConfig == cachedConfig) {
                owner.getLogger()?.log("no changes in remote config - using cached version: $cachedConfig")
            } else {
                owner.getConfigStorage().storeConfig(
                    placement,
                    updatedConfig
                )
                owner.getConfigStorage().clearConfig(placement)

                val fileSaver = owner.fileManager.value
                fileSaver.saveConfig(updatedConfig)

                val added = owner.subtractAds(cachedConfig, updatedConfig)
                val absent = fileSaver.absentAds(updatedConfig)
                owner.getLogger()?.log("New ads: ${added.size}, absent ads: ${absent.size}")
                // An ad that is both new and absent on disk is downloaded once. distinctBy keys on
                // media id and keeps the first occurrence.
                val deduped =
                    (added + absent).distinctBy { it.media.id }

                for (description in deduped) {
                    // All downloads share a 5 second budget counted from the config request
                    val timePassed = System.currentTimeMillis() - startTimeMillis
                    // If the config request took 1200 ms, the first download gets 3800 ms, and
                    // later downloads get whatever remains.
                    val timeLeftMillis = 5000L - timePassed
                    owner.getLogger()?.log("adsToDownload remaining time: $timeLeftMillis ms")

                    // Once the budget is spent, the remaining ads are skipped rather than failing
                    // the execution.
                    if (timeLeftMillis <= 0) {
                        owner.getLogger()?.log("skipping ad download - timeout reached")
                        continue
                    }

                    try {
                        withTimeout(timeLeftMillis) {
                            AdDownloadTask(owner, description).run()
                        }
                    } catch (e: TimeoutCancellationException) {
                        owner.getLogger()?.log("Timeout downloading ad ${description.media.id}")
                    }
                }
            }

            owner.getLogger()
                ?.log("execution completed - ad behavior: ${updatedConfig.adBehavior} | total ads: ${updatedConfig.ads.size}")
            owner.unusedProvider.value?.onComplete()
            return AdFetchResult.fromBehavior(updatedConfig.adBehavior)
        } catch (ex: TimeoutCancellationException) {
            owner.uiListener.value?.record(AnalyticsEvent.AssetDownloadFailEvent(ex))
            owner.getLogger()?.error("execution timed out placement", ex)
            owner.unusedProvider.value?.onComplete()
            return AdFetchResult.NONE
        } catch (e: Exception) {
            owner.getLogger()?.error("execution failed - placement:", e)
            owner.unusedProvider.value?.onComplete()
            return AdFetchResult.NONE
        }
    }
}

package storage

import ad.sdk.AdSdk
import android.content.Context
import com.quarera.ad.Environment
import com.quarera.ad.data.AdConfig
import com.quarera.ad.data.EnvironmentConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the ad configs per placement for this process, and reads the host's settings the requests
 * are made with.
 */
class ConfigStorage : ConfigCache {

    private val configs = ConcurrentHashMap<String, AdConfig>()

    /** The host's configuration (user, location, payment type). */
    fun environment(): adsdk.AdConfig = AdSdk.curbAdDelegate

    /**
     * Server environment and credentials from the host's configuration; the DEV host is the one the SDK's
     * settings name (`devHost` in the `curb_ad_sdk` preferences), if any.
     */
    fun environmentConfig(): EnvironmentConfig {
        val delegate = AdSdk.curbAdDelegate
        val host = when (delegate.environment()) {
            Environment.DEV -> AdSdk.applicationContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString(DEV_HOST, null) ?: "https://dev.adserver.example/"
            else -> "https://api.adserver.example/"
        }
        return EnvironmentConfig(delegate.environment(), delegate.apiKey, delegate.apiToken(), host)
    }

    override fun getConfig(placementId: String): AdConfig? = configs[placementId]

    fun cachedConfig(placementId: String): AdConfig? = configs[placementId]

    /** The campaign index of the stored config, sent so the server can answer "not modified". */
    fun cachedVersion(placementId: String): Int? = configs[placementId]?.campaignIndex

    fun storeConfig(placementId: String, config: AdConfig) {
        configs[placementId] = config
    }

    fun clearConfig(placementId: String) {
        configs.remove(placementId)
    }

    /** Every config held, of all placements. */
    fun allConfigs(): Collection<AdConfig> = configs.values

    companion object {
        const val SETTINGS = "curb_ad_sdk"
        const val DEV_HOST = "devHost"
    }
}

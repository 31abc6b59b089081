package storage

import com.quarera.ad.data.AdConfig

/**
 * The last config received for each placement.
 */
interface ConfigCache {
    fun getConfig(placementId: String): AdConfig?
}

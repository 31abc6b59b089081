package com.raltetia.roktsdk

import com.raltetia.core.models.PartnerCacheConfig

internal const val DEFAULT_ROKT_INIT_EVENT = "DEFAULT_ROKT_INIT_EVENT"
private const val DEFAULT_VIEW_NAME = "DEFAULT_VIEW_NAME"
private const val API_BASE_URL_STAGE = "https://mobile-api.stage.vendor.example"
private const val API_BASE_URL_DEMO = "https://mobile-api-demo.vendor.example"
private const val API_BASE_URL_PROD = "https://mobile-api.vendor.example"

fun CacheConfig.toPartnerCacheConfig(): PartnerCacheConfig {
    // Only 1 to 5400 seconds is kept. Zero, negative or larger values become 5400, so 7200 becomes
    // 5400.
    val duration = cacheDurationInSeconds
        .takeIf { it in 1L..<5401L }
        ?: 5400L

    val attributes = cacheAttributes ?: emptyMap()

    return PartnerCacheConfig(duration, attributes)
}

/**
 * Key of global listeners. It holds the init-event key, so global listeners also get InitComplete.
 */
internal const val DEFAULT_ROKT_EVENT_ID = DEFAULT_ROKT_INIT_EVENT

/**
 * Listener key of one registration: the view name (matched by substring) plus its timestamp.
 */
internal fun getTimeStampedViewName(viewName: String, timeStamp: String): String = "${viewName}_$timeStamp"

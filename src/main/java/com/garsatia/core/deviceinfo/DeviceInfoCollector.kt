/*
 * Loads and returns whatever the fetcher's location source yields.
 */
package com.garsatia.core.deviceinfo

internal suspend inline fun DeviceInfoFetcher.DeviceInfoCollector(): Any? {
    val locationSource = locationSource

    return locationSource.load()
}

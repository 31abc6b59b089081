/*
 * Reads the network ID as text and keeps it only if the fetcher accepts it.
 */
package com.garsatia.core.deviceinfo

import kotlinx.coroutines.CoroutineScope
import wifi.DeviceInfoProvider

internal suspend inline fun NetworkIdFetcher(
    provider: DeviceInfoProvider,
    fetcher: DeviceInfoFetcher,
): String? {
    val networkId = provider.get(DeviceInfoProvider.DeviceInfoField.NETWORK_ID).toString()
    // A network ID the fetcher rejects becomes an empty string.
    return if (fetcher.isValidNetworkId(networkId))
        networkId
    else
        ""
}

/*
 * Reads the BSSID field from the provider and returns it as text.
 */
package com.garsatia.core.deviceinfo

import kotlinx.coroutines.CoroutineScope
import wifi.DeviceInfoProvider

internal suspend inline fun BssidFetcher(provider: DeviceInfoProvider): String? =
    provider.get(DeviceInfoProvider.DeviceInfoField.BSSID).toString()

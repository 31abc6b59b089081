/*
 * Reads the SSID field from the provider and returns it as text.
 */
package com.garsatia.core.deviceinfo

import kotlinx.coroutines.CoroutineScope
import wifi.DeviceInfoProvider

internal suspend inline fun SsidFetcher(provider: DeviceInfoProvider): String? =
     provider.get(DeviceInfoProvider.DeviceInfoField.SSID).toString()

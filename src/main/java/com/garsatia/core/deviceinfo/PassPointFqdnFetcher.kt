/*
 * Returns the provider's Passpoint FQDN field as is, without converting it to text.
 */
package com.garsatia.core.deviceinfo

import kotlinx.coroutines.CoroutineScope
import wifi.DeviceInfoProvider

internal suspend inline fun PassPointFqdnFetcher(provider: DeviceInfoProvider): Any? =
    provider.get(DeviceInfoProvider.DeviceInfoField.PASS_POINT_FQDN)

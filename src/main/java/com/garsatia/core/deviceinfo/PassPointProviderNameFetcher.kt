/*
 * Returns the provider's Passpoint provider friendly name field unchanged, without converting it
 * to text.
 */
package com.garsatia.core.deviceinfo

import kotlinx.coroutines.CoroutineScope
import wifi.DeviceInfoProvider

internal suspend inline fun PassPointProviderNameFetcher(provider: DeviceInfoProvider): Any? =
    provider.get(DeviceInfoProvider.DeviceInfoField.PASS_POINT_PROVIDER_FRIENDLY_NAME)

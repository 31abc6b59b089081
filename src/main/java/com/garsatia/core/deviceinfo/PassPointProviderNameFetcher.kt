package com.garsatia.core.deviceinfo

import coroutines.j0_2
import wifi.DeviceInfoProvider

/**
 * No toString here, so the raw value, null included, is returned unchanged.
 */
internal suspend inline fun com.garsatia.core.deviceinfo.PassPointProviderNameFetcher(provider: DeviceInfoProvider): Any? =
    provider.get(DeviceInfoProvider.DeviceInfoField.PASS_POINT_PROVIDER_FRIENDLY_NAME)

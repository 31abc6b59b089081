package io

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeatureFlags @Inject constructor() {

    @Volatile
    var initStatus: SdkInitState = SdkInitState.INIT_FAILED

    var timeoutMillis = 1800000

    val flags = mutableMapOf(
        "time-on-site" to false,
        "mobile-sdk-use-timings-api" to true,
        "mobile-sdk-use-sdk-cache" to true,
        "mobile-sdk-use-temporary-font-cache" to false
    )

    val flagOverrides = LinkedHashMap<String, Boolean>()

    /**
     * Default true never enables a key alone; an override of true is required, and a false default
     * always wins.
     */
    fun isEnabled(key: String): Boolean {
        // Check if the key is disabled in the default flags, if yes, it's disabled
        if (flags[key] == false) return false
        // If the key is in overrides, return its boolean value, otherwise it's disabled
        return flagOverrides[key] ?: false
    }
}

package adsdk

/**
 * Log sink the host app gives the in-ride ad SDK (ad.sdk.AdSdk.logger).
 */
interface AdSdkLogger {
    fun log(message: String)

    fun error(message: String, throwable: Throwable)

    /** How much of the SDK's HTTP traffic is logged. */
    enum class Level {
        NONE,
        BASIC,
        HEADERS,
        BODY,
    }
}

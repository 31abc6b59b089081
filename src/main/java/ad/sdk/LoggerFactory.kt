package ad.sdk

import adsdk.AdSdkLogger

/**
 * The host's logger, if it set one.
 */
object LoggerFactory {
    fun create(): AdSdkLogger? = AdSdk.logger
}

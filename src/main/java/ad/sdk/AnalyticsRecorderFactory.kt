package ad.sdk

import adsdk.AnalyticsRecorder

/**
 * The host's analytics recorder, if it set one.
 */
object AnalyticsRecorderFactory {
    fun create(): AnalyticsRecorder? = AdSdk.analyticsRecorder
}

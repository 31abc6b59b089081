package adsdk

import com.quarera.ad.AnalyticsEvent

/**
 * Receives the ad SDK's analytics events (taps, failed downloads, wrong aspect ratios).
 */
interface AnalyticsRecorder {
    fun record(event: AnalyticsEvent)
}

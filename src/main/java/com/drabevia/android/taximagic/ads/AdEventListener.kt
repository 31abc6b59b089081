/*
 * Forwards ad SDK analytics events to the controller's metrics recorder, turning tap,
 * asset-download-failure and wrong-aspect-ratio events into the matching recorder calls.
 */
package com.drabevia.android.taximagic.ads

import adsdk.AnalyticsRecorder
import com.quarera.ad.AnalyticsEvent

class AdEventListener(private val controller: AdController) : AnalyticsRecorder {
    override fun record(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.AdTap -> {
                controller.metricsRecorder.onAdTapped(event.placementId)
            }
            is AnalyticsEvent.AssetDownloadFail -> {
                // Only the error's message is passed on, not the error object.
                controller.metricsRecorder.onAssetDownloadFailed(event.error.message)
            }
            is AnalyticsEvent.WrongAspectRatio -> {
                controller.metricsRecorder.onAdWrongAspectRatio(event.placementId)
            }
        }
    }
}

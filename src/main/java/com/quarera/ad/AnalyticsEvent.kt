/*
 * Analytics events for ad taps, failed asset downloads and wrong aspect ratios.
 */
package com.quarera.ad

sealed interface AnalyticsEvent {
    data class AdTap(val placementId: String) : AnalyticsEvent
    data class AssetDownloadFail(val error: Exception) : AnalyticsEvent
    data class WrongAspectRatio(val placementId: String) : AnalyticsEvent
}

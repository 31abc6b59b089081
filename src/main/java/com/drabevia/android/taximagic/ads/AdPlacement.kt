package com.drabevia.android.taximagic.ads

import com.quarera.ad.CurbAdView

/**
 * An in-app ad slot: the placement id the ad view loads its content for, and the aspect ratio the
 * ad is shown at.
 */
sealed class AdPlacement(val placementId: String, val aspectRatio: CurbAdView.AspectRatio) {
    object PairAndPay : AdPlacement("pairAndPay", CurbAdView.AspectRatio.BIG)
    object InAppRecieptScreen : AdPlacement("inAppReceiptScreen", CurbAdView.AspectRatio.BIG)

    // The active ride screen's slots, one per ride phase.
    object RequestingRide : AdPlacement("requestingRide", CurbAdView.AspectRatio.MIDDLE)
    object AssignedRide : AdPlacement("assignedRide", CurbAdView.AspectRatio.MIDDLE)
    object ArrivedScreen : AdPlacement("arrivedScreen", CurbAdView.AspectRatio.MIDDLE)
    object InRide : AdPlacement("inRide", CurbAdView.AspectRatio.MIDDLE)
}

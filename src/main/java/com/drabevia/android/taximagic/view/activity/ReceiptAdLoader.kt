/*
 * Loads a sponsored ad on the receipt screen as an extension of ReceiptActivity. It supplies
 * session metadata keyed by the ride id and starts the ad content flow. It then collects the
 * flow's states while the screen is started, showing the ad and sponsor label when ready. Errors
 * and any behavior other than CURB hide the ad, and setup exceptions hide it too and are logged.
 */
package com.drabevia.android.taximagic.view.activity

import com.quarera.ad.AdBehavior
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.quarera.ad.AdState
import com.quarera.ad.CurbAdView
import com.drabevia.android.taximagic.ads.AdPlacement
import logging.Logger2

suspend fun ReceiptActivity.loadAd() {
    requireBinding().adView.setEventMetadataCallback { adController.buildSessionParams(rideSummary.rideId.toString()) }
    Logger2.info("ReceiptActivity", "Try to show curb ad")
    try {
        // The sponsor label starts hidden and comes back only when a ready state carries a
        // non-empty sponsor.
        requireBinding().tvSponsored.isVisible = false
        val adStates = requireBinding().adView.flowAdContent(AdPlacement.InAppRecieptScreen.placementId, CurbAdView.AspectRatio.BIG)
        // Ad events are handled on the receipt screen's lifecycle scope
        lifecycleScope.launchWhenStarted {
            adStates.collect { adState ->
                when (adState) {
                    AdState.ImpressionState -> Unit
                    AdState.LoadingState -> Unit
                    is AdState.ReadyState -> {
                        val sponsoredBy = adState.sponsoredBy
                        Logger2.debug("ReceiptActivity", "Ad onReady, sponsoredBy: " + sponsoredBy)
                        // The binding may be gone by the time a state arrives, and then a ready
                        // state changes nothing.
                        getBindingOrNull()?.let { binding ->
                            binding.tvSponsored.text = sponsoredBy
                            // For example, a null or empty sponsoredBy keeps the label hidden
                            // while the ad container still becomes visible.
                            binding.tvSponsored.isVisible = !sponsoredBy.isNullOrEmpty()
                            binding.adContainer.isVisible = true
                        }
                    }
                    is AdState.ClickState -> Unit
                    is AdState.BehaviorState -> {
                        Logger2.debug("ReceiptActivity", "received adBehaviour: " + adState.behavior)
                        // Only a CURB behavior keeps the ad, and collection goes on after hiding
                        // it.
                        if (adState.behavior != AdBehavior.CURB) hideCurbAd();
                    }
                    is AdState.ErrorState -> {
                        Logger2.warn(null, "Ad loading error null", "ReceiptActivity");
                        hideCurbAd();
                    }
                }
            }
        }
    }
    catch (e: Exception) {
        // This catch covers only the setup steps, because the collector runs in the launched
        // coroutine outside this try.
        hideCurbAd();
        Logger2.error("ReceiptActivity", "Failed to show ad", e)
    }
}

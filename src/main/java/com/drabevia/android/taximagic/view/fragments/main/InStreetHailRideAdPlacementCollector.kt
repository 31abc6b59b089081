/*
 * Handles each ad placement it receives, which may be null. A placement starts a coroutine that
 * shows it; null hides the ad views.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.ads.AdPlacement
import kotlinx.coroutines.launch
import logging.Logger2

class InStreetHailRideAdPlacementCollector(private val fragment: InStreetHailRideFragment) : (AdPlacement?) -> Unit {
    override fun invoke(adPlacement: AdPlacement?) {
        Logger2.d("InStreetHailRideFragment", "collected ad placement: $adPlacement")

        if (adPlacement != null) {
            // The coroutine runs in the view lifecycle's scope, so it is cancelled when the
            // fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                ShowCurbAdCoroutine(fragment, adPlacement).run()
            }
        } else {
            // Hide ads
            fragment.hideAdViews()
            fragment.hideRoktAd()
        }
    }
}

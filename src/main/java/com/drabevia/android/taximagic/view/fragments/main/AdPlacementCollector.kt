/*
 * Turns each ad placement the fragment observes into a visible ad, or into hiding every ad when
 * the value is null. Showing runs as a coroutine, but hiding runs synchronously.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.ads.AdPlacement
import kotlinx.coroutines.launch
import logging.Logger2

class AdPlacementCollector(
    private val fragment: ActiveRideFragment
) : (AdPlacement?) -> Unit {

    override fun invoke(adPlacement: AdPlacement?) {
        Logger2.debug(TAG, "collected ad placement: $adPlacement")
        if (adPlacement != null) {
            // Launched in the view lifecycle scope, so a pending showAd is cancelled when the
            // fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.showAd(adPlacement)
            }
        } else {
            Logger2.debug(TAG, "hideAllAds")
            fragment.hideRoktAd()
            fragment.hideCurbAd()
        }
    }

    companion object {
        /**
         * Logs under the fragment's tag rather than this class's name.
         */
        private const val TAG = "ActiveRideFragment"
    }
}

package com.drabevia.android.taximagic.view

import android.content.Intent
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import logging.Logger2
import c1.AdEventCallback
import cf.CurbLocationProvider
import com.drabevia.android.taximagic.ads.AdController
import com.drabevia.android.taximagic.ads.AdSlot
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.usecase.impl.ControllerFactory
import com.drabevia.android.taximagic.util.RoktController
import com.drabevia.android.taximagic.util.RoktControllerImpl
import com.drabevia.android.taximagic.view.activity.BaseInStreetHailRideActivity
import kotlinx.coroutines.launch
import r6.AdPlacementType
import r6.AdProvider
import r6.AdSize

/**
 * showAd runs from setActiveRide, updatePairingInfo and onStart. The adShown flag lets only the
 * first eligible call display an ad.
 */
class InStreetHailRideActivity : BaseInStreetHailRideActivity() {
    private var adShown = false
    val roktController: RoktController by lazy {
        ControllerFactory(27).invoke() as RoktController
    }
    private val adController by lazy {
        ControllerFactory(28).invoke() as AdController
    }

    override fun setActiveRide(ride: ActiveRide) {
        super.setActiveRide(ride)
        showAd()
    }

    override fun updatePairingInfo() {
        super.updatePairingInfo()
        showAd()
    }

    fun showAd() {
        val location = CurbLocationProvider.currentLocation()
        Logger2.debug(TAG, "showAd canShowAd:${viewModel.canShowAd()} addShown: $adShown, location: $location")
        if (!viewModel.canShowAd() || !isActive() || adShown) {
            return
        }
        // This is set before the provider check, so a failed Curb show or an unmatched provider
        // still blocks later attempts until resetAdShown.
        adShown = true

        if (adController.getAdProvider(AdPlacementType.PAIR_AND_PAY) == AdProvider.CURB) {
            Logger2.info(TAG, "Try to show curb ad")
            binding.adView.setEventMetadataCallback(AdEventCallback(this, 10))
            binding.adView.setCurbAdListener(CurbAdListener(this))
            try {
                binding.adView.show(AdSlot.PairAndPay.slotId(), AdSize.BIG)

            } catch (e: Exception) {
                Logger2.error(TAG, "Failed to show InAppRecieptScreen ad", e)
                // Hiding the container avoids leaving an empty ad area after a failure.
                binding.adContainer.visibility = View.GONE
            }
        } else if (adController.getAdProvider(AdPlacementType.PAIR_AND_PAY) == AdProvider.ROKT) {
            adShown = true
            // Launched in lifecycleScope so the Rokt request is cancelled with the activity.
            lifecycleScope.launch {
                roktController.showAd(this@InStreetHailRideActivity, location)
            }
        }
    }
    override fun onDestroy() {
        (roktController as RoktControllerImpl).release()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        showAd()
    }

    companion object {
        private const val TAG = "InStreetHailRideActivity"

        fun resetAdShown(instance: InStreetHailRideActivity) {
            // Clearing the flag lets the next showAd call display an ad again.
            instance.adShown = false
        }

        /** Opens the street-hail ride; the pairing code may be null. */
        fun createIntent(context: Context, rideId: Int, pairingCode: String?): Intent =
            Intent(context, InStreetHailRideActivity::class.java)
                .putExtra("rideId", rideId)
                .putExtra("pairing_code", pairingCode)
    }
}

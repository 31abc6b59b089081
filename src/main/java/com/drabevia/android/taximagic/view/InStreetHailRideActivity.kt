/*
 * Shows a single ad on the street-hail ride screen once pairing is confirmed, re-running the check
 * whenever the ride, the pairing info or the start event arrives. The ad view's flow reports which
 * provider the server chose for the placement. CURB content gets a session-metadata callback, ROKT
 * content goes to the Rokt controller, and an error hides the ad container. The Rokt controller is
 * closed when the activity is destroyed.
 */
package com.drabevia.android.taximagic.view

import android.content.Intent
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import logging.Logger2
import com.quarera.ad.AdBehavior
import com.quarera.ad.AdState
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.ads.AdController
import com.drabevia.android.taximagic.ads.AdPlacement
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.util.RoktController
import com.drabevia.android.taximagic.view.activity.BaseInStreetHailRideActivity
import com.drabevia.android.taximagic.view.fragments.main.AdVisibilityCallback
import com.drabevia.android.taximagic.view.fragments.main.FareRefresher
import kotlinx.coroutines.launch

class InStreetHailRideActivity : BaseInStreetHailRideActivity() {
    /**
     * Once true, later showAd calls return at once until resetAdShown clears it; a new activity
     * instance starts at false.
     */
    private var adShown = false
    val roktController: RoktController by lazy {
        AppDependencies.roktController as RoktController
    }
    private val adController by lazy {
        AppDependencies.adController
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
        // Read before the coroutine starts, so the Rokt request gets the location known when
        // showAd was called, not when the ad state arrives.
        val location = AppDependencies.locationManager.lastKnownCurbLocation
        Logger2.debug(TAG, "showAd canShowAd:${viewModel.isPairConfirmed} addShown: $adShown, location: $location")
        if (!viewModel.isPairConfirmed || isFinishing || adShown) {
            return
        }
        // Set before launching, so calls from setActiveRide, updatePairingInfo and onStart that
        // arrive while the flow is still collecting cannot start a second request.
        adShown = true

        // The ad server's behavior for the placement picks the provider: CURB shows the ad in
        // adView, ROKT hands the placement over to Rokt.
        lifecycleScope.launch {
            try {
                val placement = AdPlacement.PairAndPay
                // collect suspends for as long as the flow emits, and each emitted state is
                // handled in turn.
                binding.adView.flowAdContent(placement.placementId, placement.aspectRatio).collect { adState ->
                    if (adState is AdState.BehaviorState && adState.behavior == AdBehavior.CURB) {
                        Logger2.info(TAG, "Try to show curb ad")
                        // The lambda builds session parameters from the ride id whenever the ad
                        // view invokes it, rather than capturing them now.
                        binding.adView.setEventMetadataCallback { adController.buildSessionParams(viewModel.rideId.toString()) }
                    } else if (adState is AdState.BehaviorState && adState.behavior == AdBehavior.ROKT) {
                        // Collected in lifecycleScope, so the Rokt request is cancelled with the activity.
                        roktController.renderWidgetWithCallbacks(null, location, viewModel.rideId,
                            viewModel.activeRide?.rideVehicle?.vehicleNumber, null as FareRefresher?, null as AdVisibilityCallback?)
                    } else if (adState is AdState.ErrorState) {
                        // Hides the whole container so an empty ad slot is not left on screen.
                        binding.adContainer.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // Any exception from the flow also hides the container; adShown stays true, so
                // later calls do not retry.
                Logger2.error(TAG, "Failed to show InAppRecieptScreen ad", e)
                binding.adContainer.visibility = View.GONE
            }
        }
    }
    override fun onDestroy() {
        roktController.close()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        showAd()
    }

    companion object {
        private const val TAG = "InStreetHailRideActivity"

        /**
         * Lets the next showAd call on this instance request an ad again.
         */
        fun resetAdShown(instance: InStreetHailRideActivity) {
            instance.adShown = false
        }

        /** Opens the street-hail ride; the pairing code may be null. */
        fun createIntent(context: Context, rideId: Int, pairingCode: String?): Intent =
            Intent(context, InStreetHailRideActivity::class.java)
                .putExtra("rideId", rideId)
                .putExtra("pairing_code", pairingCode)
    }
}

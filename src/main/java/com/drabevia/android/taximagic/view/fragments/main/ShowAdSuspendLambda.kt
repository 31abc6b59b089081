/*
 * Shows an ad placement on the active ride screen and reacts to each ad state the ad view emits.
 * showAd tags the ad view with the placement id, hides the sponsored label, gets a state flow for
 * that placement and collects it while the view lifecycle is started, passing each state to
 * AdBehaviourCollector. The collector switches between the curb ad and the roktWidget according to
 * the reported behavior. It also fills the sponsored label once the ad is ready and hides the curb
 * ad on an error state.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View
import androidx.lifecycle.coroutineScope
import com.quarera.ad.AdBehavior
import com.quarera.ad.AdState
import com.drabevia.android.taximagic.ads.AdPlacement
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

internal suspend fun ActiveRideFragment.showAd(placement: AdPlacement) {
  // The tag works as a guard: a repeat call for the placement already set returns at once, so the
  // same flow is not collected twice.
  if (binding.adView.tag == placement.placementId) return
  Logger2.debug("ActiveRideFragment", "Attempt to show ${placement.placementId}")
  binding.adView.tag = placement.placementId
  binding.tvSponsored.visibility = View.GONE
  try {
    val adStates = binding.adView.flowAdContent(placement.placementId, placement.aspectRatio)
    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      adStates.collect(AdBehaviourCollector(this@showAd))
    }
  } catch (ex: Exception) {
    // Only exceptions thrown while getting the flow or launching the coroutine reach here;
    // exceptions inside the launched collection are not caught by this block.
    hideCurbAd()
    Logger2.error("ActiveRideFragment", "Failed to show ${placement.placementId} ad", ex)
  }
}

private class AdBehaviourCollector(private val fragment: ActiveRideFragment) :
    FlowCollector<AdState> {
  override suspend fun emit(value: AdState) {
    when (value) {
      is AdState.BehaviorState -> {
        Logger2.debug("ActiveRideFragment", "received adBehaviour: ${value.behavior}")
        when (value.behavior) {
          AdBehavior.CURB -> fragment.hideRoktAd()
          AdBehavior.ROKT -> {
            fragment.hideCurbAd()
            val location = fragment.locationProvider.lastLocation
            val cabCoords =
                fragment.viewModel.cabLocation
            Logger2.debug("ActiveRideFragment", "show rokt")
            fragment.binding.roktWidget.visibility = View.VISIBLE
            fragment.roktController.show(
                fragment.binding.roktWidget,
                location,
                fragment.viewModel.cabId,
                cabCoords,
                ActiveRideLoadCallback(fragment),
                HideLoadingCallback(),
                ActiveRideRoktHideCallback(fragment),
            )
          }
          AdBehavior.NONE -> {
            Logger2.debug("ActiveRideFragment", "hideAllAds")
            fragment.hideRoktAd()
            fragment.hideCurbAd()
          }
        }
      }
      AdState.LoadingState -> {}

      is AdState.ReadyState -> {
        Logger2.debug("ActiveRideFragment", "Ad onReady, sponsoredBy: ${value.sponsoredBy}")
        // vb is nullable; when it is null, a ready state changes nothing on screen.
        fragment.vb?.run {
          tvSponsored.text = value.sponsoredBy
          // A null or empty sponsor keeps the label hidden, e.g. "" gives GONE.
          tvSponsored.visibility =
              if (value.sponsoredBy.isNullOrEmpty()) View.GONE else View.VISIBLE
          adView.visibility = View.VISIBLE
        }
      }
      is AdState.ImpressionState -> {
        Logger2.debug("ActiveRideFragment", "Ad onImpression")
      }
      is AdState.ClickState -> {}
      is AdState.ErrorState -> {
        Logger2.warn(error = null, message = "Ad loading error null", tag = "ActiveRideFragment")
        fragment.hideCurbAd()
      }
    }
  }
}

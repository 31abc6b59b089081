/*
 * Makes one attempt to show an ad on the street-hail ride screen. run returns at once if the ad
 * view is already visible. Otherwise it asks the ad view for a flow of AdState values for the
 * placement and collects that flow in the view lifecycle's scope. ReadyState reveals the ad and
 * its sponsor label, BehaviorState switches between the Rokt widget, the regular ad and no ad, and
 * ErrorState hides the ads. An exception thrown while the flow is being set up hides the ad views
 * and is logged.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View
import androidx.lifecycle.coroutineScope
import com.quarera.ad.AdBehavior
import com.quarera.ad.AdState
import com.quarera.ad.CurbAdView
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.ads.AdPlacement
import logging.Logger2

class ShowCurbAdCoroutine(
    private val fragment: InStreetHailRideFragment,
    private val placement: AdPlacement,
) {
    suspend fun run() {
        // A visible ad view acts as the guard that stops a repeated call from requesting the ad
        // again.
        if (fragment.requireBinding().adView.visibility == View.VISIBLE) {
            return
        }

        Logger2.info(InStreetHailRideFragment.TAG, "Try to show curb ad")

        try {
            // The sponsor label stays hidden until a ReadyState supplies its text.
            fragment.requireBinding().tvSponsored.visibility = View.GONE

            val adStates = fragment.requireBinding().adView
                .flowAdContent(placement.placementId, CurbAdView.AspectRatio.BIG)

            // The ad states are collected in the view lifecycle's scope
            fragment.viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
                // run returns once this collector is launched, so the catch below covers only
                // failures while requesting the flow, not those during collection.
                adStates.collect { adState ->
                    when (adState) {
                        is AdState.ReadyState -> {
                            Logger2.verbose(
                                InStreetHailRideFragment.TAG,
                                "Ad onReady, sponsoredBy: ${adState.sponsoredBy}"
                            )

                            // The container is revealed first, and the label and ad view are
                            // updated only if the binding still exists.
                            fragment.requireBinding().adContainer.visibility = View.VISIBLE
                            fragment.getBindingOrNull()?.let { binding ->
                                binding.tvSponsored.text = adState.sponsoredBy
                                // A null or empty sponsoredBy gives GONE, and any other text gives
                                // VISIBLE.
                                binding.tvSponsored.visibility =
                                    if (adState.sponsoredBy.isNullOrEmpty()) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                binding.adView.visibility = View.VISIBLE
                            }
                        }

                        is AdState.ImpressionState -> {}

                        is AdState.LoadingState -> {}
                        is AdState.BehaviorState -> {
                            Logger2.debug(InStreetHailRideFragment.TAG, "received adBehaviour: ${adState.behavior}")
                            when (adState.behavior) {
                                // ROKT first clears the regular ad views, so only the Rokt widget
                                // is shown inside the container.
                                AdBehavior.ROKT -> {
                                    fragment.hideAdViews()

                                    fragment.requireBinding().adContainer.visibility = View.VISIBLE
                                    // Checking visibility first keeps a repeated ROKT state from
                                    // rendering the widget again while it is already showing.
                                    if (fragment.requireBinding().roktWidget.visibility != View.VISIBLE) {
                                        fragment.requireBinding().roktWidget.visibility =
                                            View.VISIBLE

                                        // The vehicle number is null when there is no active ride
                                        // or vehicle. AdVisibilityCallback later hides the widget
                                        // and container if the controller reports false.
                                        fragment.roktController.renderWidgetWithCallbacks(
                                            fragment.requireBinding().roktWidget,
                                            AppDependencies.locationManager.lastKnownCurbLocation,
                                            fragment.viewModel.rideId,
                                            fragment.viewModel.activeRide
                                                ?.rideVehicle?.vehicleNumber,
                                            FareRefresher(fragment),
                                            AdVisibilityCallback(fragment),
                                        )
                                    }
                                }

                                // CURB keeps the container visible and closes the Rokt widget, and
                                // the regular ad view appears only on a later ReadyState.
                                AdBehavior.CURB -> {
                                    fragment.requireBinding().adContainer.visibility = View.VISIBLE
                                    fragment.hideRoktAd()
                                }

                                AdBehavior.NONE -> {
                                    // do not show any ad
                                    fragment.hideAdViews()
                                    // Both kinds of ad are hidden before the shared container is
                                    // collapsed.
                                    fragment.hideRoktAd()
                                    fragment.requireBinding().adContainer.visibility = View.GONE
                                }
                            }
                        }

                        is AdState.ErrorState -> {
                            Logger2.warn(
                                null,
                                "Ad loading error ${adState.message}",
                                InStreetHailRideFragment.TAG,
                            )

                            // An error hides the regular ad and the container, but it does not
                            // close the Rokt controller.
                            fragment.hideAdViews()
                            fragment.requireBinding().adContainer.visibility = View.GONE
                        }

                        is AdState.ClickState -> {}
                    }
                }
            }
        } catch (e: Exception) {
            // Reached if requireBinding or flowAdContent throws while the collector is being set
            // up.
            fragment.hideAdViews()
            fragment.requireBinding().adContainer.visibility = View.GONE
            Logger2.error(InStreetHailRideFragment.TAG, "Failed to show ${placement.placementId} ad", e)
        }
    }
}

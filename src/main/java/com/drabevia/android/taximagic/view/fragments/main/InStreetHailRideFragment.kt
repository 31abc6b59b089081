/*
 * Adds ad handling to the street-hail ride screen. After its view is created, it attaches a
 * RideMetadataProvider to the ad view and passes viewModel.adPlacementFlow to collectWhenStarted
 * with an InStreetHailRideAdPlacementCollector. ShowCurbAdCoroutine and AdVisibilityCallback call
 * the hide helpers, and roktController is fetched lazily and closed when the fragment is
 * destroyed.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.os.Bundle
import android.view.View
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.util.WidgetView
import logging.Logger2

class InStreetHailRideFragment : BaseInStreetHailRideFragment() {
    val roktController: WidgetView by lazy { AppDependencies.roktController }

    fun hideAdViews() {
        // Uses the nullable binding, so calling this after the view is gone is a no-op.
        getBindingOrNull().let {
            it?.adView?.setVisibility(View.GONE)
            it?.tvSponsored?.setVisibility(View.GONE)
            it?.adView?.setTag(null)
        }
    }

    fun hideRoktAd() {
        Logger2.debug(TAG, "hideRoktAd")
        roktController.close()
        // Unlike hideAdViews, this requires a live binding.
        requireBinding().roktWidget.setVisibility(View.GONE)
    }

    override fun onDestroy() {
        roktController.close()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.requireBinding().adView
            .setEventMetadataCallback(RideMetadataProvider(this))

        collectWhenStarted(viewModel.adPlacementFlow, InStreetHailRideAdPlacementCollector(this))
    }

    companion object {
        const val TAG: String = "InStreetHailRideFragment"
    }
}

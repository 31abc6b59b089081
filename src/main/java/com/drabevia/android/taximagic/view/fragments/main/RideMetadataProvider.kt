package com.drabevia.android.taximagic.view.fragments.main

import com.drabevia.android.taximagic.AppDependencies
import ad.sdk.EventMetadataCallback

class RideMetadataProvider(
    private val fragment: InStreetHailRideFragment
) : EventMetadataCallback {
    /**
     * The placement id is ignored; metadata depends only on the current ride id.
     */
    override fun getMetadata(placementId: String): Map<String, String> {
        return AppDependencies.adController.buildSessionParams(fragment.viewModel.rideId.toString())
    }
}

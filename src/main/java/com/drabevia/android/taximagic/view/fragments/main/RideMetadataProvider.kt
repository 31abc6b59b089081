package com.drabevia.android.taximagic.view.fragments.main

import com.drabevia.android.taximagic.AppDependencies
import ad.sdk.EventMetadataCallback

class RideMetadataProvider(
    private val fragment: InStreetHailRideFragment
) : EventMetadataCallback {
    /**
     * The event name is ignored; metadata depends only on the current ride id.
     */
    override fun getMetadata(event: String): Map<String, String> {
        return AppDependencies.adController.buildSessionParams(fragment.viewModel.rideId.toString())
    }
}

package com.drabevia.android.taximagic.view.fragments.main

import com.drabevia.android.taximagic.AppDependencies
import metadata.EventMetadataCallback

class RideMetadataProvider(
    private val fragment: InRideFragment
) : EventMetadataCallback {
    /**
     * The event name is ignored; metadata depends only on the current ride id.
     */
    override fun getMetadata(event: String): Map<String, String> {
        return AppDependencies.adController.buildMetadata(fragment.viewModel.getRideId().toString())
    }
}

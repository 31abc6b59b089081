package com.drabevia.android.taximagic.view.fragments.main

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Any result code, including a cancel, ends the ride through the fragment.
 */
class RideResultCallback(
    private val fragment: InStreetHailRideFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.finishRide()
    }
}

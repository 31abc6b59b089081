/*
 * On RESULT_OK, shows the info progress indicator, then saves the booking's pickup location and
 * adds it as a dropoff in the street-hail view model.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.isVisible

class LocationPickedCallback(
    private val fragment: InStreetHailRideFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.requireBinding().pbInfo.isVisible = true
            // A null pickup location skips both the save and the dropoff add, and the indicator
            // set visible above stays as it is here.
            fragment.bookingRepository.getPickupLocation()?.let {
                fragment.streethailRepository.saveLocation(it)
                fragment.viewModel.addDropoff(it)
            }
        }
    }
}

/*
 * Handles a launched activity's result, which must be an ActivityResult or the cast throws. On
 * RESULT_OK it posts RateRide to the fragment's view model; any other result is ignored.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.drabevia.android.taximagic.view.state.ActiveRideViewState

class RateRideResultCallback(private val fragment: ActiveRideFragment) : androidx.activity.result.ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        result as ActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.activeViewModel.postRideState(ActiveRideViewState.RateRide())
        }
    }
}

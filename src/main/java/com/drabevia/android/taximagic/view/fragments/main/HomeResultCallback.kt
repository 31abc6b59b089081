/*
 * When the launched activity returns RESULT_OK, records a success metric and has the view model
 * run the location check. Every other result code does nothing.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class HomeResultCallback(
    private val fragment: HomeFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.run {
                metricsRecorder.recordSuccess()
                // The fragment's two permission handlers are passed as references, and
                // checkLocationAndRun decides which one to call.
                mainViewModel.checkLocationAndRun(
                    hasLocationCallback = fragment::onHasLocationPermission,
                    noLocationCallback = fragment::onNoLocationPermission,
                )
            }
        }
    }
}

/*
 * Routes the result of an activity launched from HomeFragment. RESULT_OK switches the main view
 * state to ShowCoamScreen, RESULT_CANCELED resets ride data, and any other result code is ignored.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.view.state.MainViewState

class CoamResultCallback(
    private val fragment: HomeFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.mainViewModel.switchToState(MainViewState.ShowCoamScreen())
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            fragment.mainViewModel.resetRideData()
        }
    }
}

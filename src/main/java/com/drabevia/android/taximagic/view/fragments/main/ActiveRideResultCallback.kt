/*
 * Reacts to the result of an activity started from ActiveRideFragment, whatever its result code:
 * it hides the progress dialog and then sends the main view model home.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActiveRideResultCallback(
    private val fragment: ActiveRideFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.hideProgressDialog()
        fragment.mainViewModel.navigateToHome()
    }
}

/*
 * On RESULT_OK, shows a progress dialog with no message and asks the active ride view model to
 * share the link.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Any result other than RESULT_OK leaves the screen unchanged.
 */
class PostResultRefreshCallback(
    private val fragment: ActiveRideFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.apply {
                showProgressDialog(null)
                viewModel.shareLink()
            }
        }
    }
}

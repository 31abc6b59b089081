/*
 * Forwards a finished verification to the profile view model; any result code other than
 * RESULT_OK, including cancel, is ignored.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ProfileActivityResultHandler(val activity: ProfileActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.viewModel.onCallHFVerificationDone()
        }
    }

}

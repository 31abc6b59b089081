/*
 * Result callback for MainActivity that refreshes its view model only when the result code is 7.
 * Any other code, including RESULT_OK and RESULT_CANCELED, is ignored.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class MainActivityResultListener(
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == 7) {
            activity.viewModel.refresh()
        }
    }

}

/*
 * On RESULT_OK, switches the main view model to the ShowCoamScreen state; any other result, a
 * cancel included, lets the main flow carry on as if loading had just finished.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.view.state.MainViewState

class MainActivityCoamResultListener(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.viewModel.switchToState(MainViewState.ShowCoamScreen())
        } else {
            activity.viewModel.proceedAfterLoadingFinished()
        }
    }
}

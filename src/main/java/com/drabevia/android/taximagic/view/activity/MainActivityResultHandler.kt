/*
 * Routes a returned activity result on the main screen: code 8 switches to the ShowCoamScreen
 * state, and any other code continues after loading.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import com.drabevia.android.taximagic.view.state.MainViewState

class MainActivityResultHandler(
    private val activity: MainActivity,
) : androidx.activity.result.ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Every code except 8 takes this path, cancellation included.
        if (result.resultCode != 8) {
            activity.viewModel.proceedAfterLoadingFinished()
        } else {
            activity.viewModel.switchToState(MainViewState.ShowCoamScreen())
        }
    }
}

/*
 * Handles an activity result for RegisterAccountFragment by running AuthorizeRegisteredEmitter as
 * a coroutine in the scope of the fragment's authorizeViewModel.
 */
package com.drabevia.android.taximagic.view.fragments.authorization

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.view.viewmodel.AuthorizeRegisteredEmitter
import kotlinx.coroutines.launch

class AuthResultHandler(
    private val fragment: RegisterAccountFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK, such as a cancel, ends here with no work done.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        with(fragment.authorizeViewModel) {
            // The coroutine runs in viewModelScope, so it is cancelled when the view model is
            // cleared rather than when the fragment goes away.
            viewModelScope.launch(block = AuthorizeRegisteredEmitter(this))
        }

    }
}

/*
 * Handles the result of the sign-out activity by logging out of the application and then showing
 * sign-in through the fragment's authorizeViewModel.
 */
package com.drabevia.android.taximagic.view.fragments.authorization

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.TaxiMagicApplication

class SignOutResultHandler(
    private val fragment: RegisterAccountFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The result code is never read, so any result, cancelled or OK, logs out and shows
        // sign-in.
        with(fragment) {
            TaxiMagicApplication.instance.logout()
            authorizeViewModel.showSignIn()
        }
    }

}

/*
 * Passes the sign-in activity's result code to the main view model. Code 72 calls
 * userRegisteredPayment, code 71 calls handleUserLoggedIn, and any other code is only logged.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import logging.Logger2

class SignInResultListener(
    val fragment: WelcomeFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        Logger2.verbose("WelcomeFragment", "signInActivityLauncher resultCode: ${result.resultCode}")
        // Result codes set by the sign-in screen
        when (result.resultCode) {
            72 -> {
                fragment.mainViewModel.userRegisteredPayment()
            }

            71 -> {
                fragment.mainViewModel.handleUserLoggedIn()
            }
        }
    }
}

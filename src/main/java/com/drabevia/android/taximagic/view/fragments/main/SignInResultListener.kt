package com.drabevia.android.taximagic.view.fragments.main

import activityresult.ResultCallback
import androidx.activity.result.ActivityResult
import logging.Logger2

class SignInResultListener(
    val fragment: WelcomeFragment,
) : ResultCallback {
    override fun onResult(value: Any?) {
        val result = value as ActivityResult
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

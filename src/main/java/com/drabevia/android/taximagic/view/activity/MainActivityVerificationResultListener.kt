/*
 * Handles the verification result. The progress dialog is dismissed on either path; RESULT_OK then
 * tells the view model the user has logged in, while any other code logs out and shows a welcome
 * screen with launchSignIn set to true.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.view.fragments.main.WelcomeFragment
import logging.Logger2

class MainActivityVerificationResultListener(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        Logger2.logd("MainActivity", "verificationActivityLauncher resultCode: ${result.resultCode}")
        if (result.resultCode == Activity.RESULT_OK) {
            // Dismissing first on both branches means neither path leaves the progress dialog up
            // over the next screen.
            activity.dismissProgressDialog()
            activity.viewModel.handleUserLoggedIn()
        } else {
            activity.dismissProgressDialog()
            TaxiMagicApplication.application.logout()
            activity.replaceFragment(
                WelcomeFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("launchSignIn", true)
                    }
                }
            )
        }
    }
}

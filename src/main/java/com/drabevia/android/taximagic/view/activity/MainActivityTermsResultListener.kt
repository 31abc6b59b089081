/*
 * Handles the terms-of-service result. RESULT_OK lets the main flow go on after loading, and any
 * other code, a cancel included, logs the user out and returns to the welcome screen.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.view.fragments.main.WelcomeFragment
import logging.Logger2

class MainActivityTermsResultListener(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        Logger2.logd("MainActivity", "termsOfServiceLauncher resultCode: ${result.resultCode}}")
        if (result.resultCode == Activity.RESULT_OK) {
            activity.viewModel.proceedAfterLoadingFinished()
        } else {
            // Logout runs before the swap, and the new WelcomeFragment gets launchSignIn set to
            // true in its arguments.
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

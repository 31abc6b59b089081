/*
 * Shows the device verification screen on top of EmailAndPhoneOTPVerificationActivity by supplying
 * the base class's hooks: a DeviceVerificationViewModel, title and subtitle texts that embed the
 * view model's email and phone, a method-selection fragment seeded with the remaining retry
 * counts, and a window insets listener. After the base onCreate, it shows a support button wired
 * to DeviceVerificationClickListener and hides the sign-in group.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.fragments.SharedViewModelFragment
import com.drabevia.android.taximagic.view.viewmodel.DeviceVerificationViewModel
import com.drabevia.android.taximagic.view.fragments.WindowInsetsPaddingListener

class DeviceVerificationActivity : EmailAndPhoneOTPVerificationActivity() {

    companion object {
        private const val TAG = "DeviceVerificationActivity"
        private const val EXTRA_REMAINING_SMS_RETRIES = "remainingSmsRetries"
        private const val EXTRA_REMAINING_EMAIL_RETRIES = "remainingEmailRetries"
        private const val EXTRA_EXHAUSTED_RETRIES_ERROR = "exhaustedRetriesError"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_PHONE = "phone"
        private const val EXTRA_TOKEN = "token"
    }


    /**
     * Overrides the base view model with one scoped to this activity by viewModels(). The
     * subtitles and fragment arguments below read their values from it.
     */
    override val viewModel: DeviceVerificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The visibility changes below run after the base setup, so they decide how these views
        // look once creation finishes.
        super.onCreate(savedInstanceState)
        requireBinding().apply {
            btnSupport.isVisible = true
            groupSignIn.isVisible = false
            btnSupport.setOnClickListener(
                DeviceVerificationClickListener(
                    this@DeviceVerificationActivity
                )
            )
        }
    }

    override val titleText: String
        get() = getString(R.string.we_don_t_recognize_this_device)

    /**
     * Computed on every read, so each subtitle uses the email or phone the view model holds at
     * that moment.
     */
    override val emailSubtitle: String
        get() = getString(R.string.device_otp_warning_email, viewModel.email)

    override val phoneSubtitle: String
        get() = getString(R.string.device_otp_warning_phone, viewModel.phone)

    override fun createMethodSelectionFragment(): SharedViewModelFragment =
        SharedViewModelFragment().apply {
            // The keys are literals equal to the EXTRA_REMAINING_EMAIL_RETRIES and
            // EXTRA_REMAINING_SMS_RETRIES values. The counts are copied once, when the fragment is
            // created.
            arguments = bundleOf(
                "remainingEmailRetries" to this@DeviceVerificationActivity.viewModel.remainingEmailRetries,
                "remainingSmsRetries" to this@DeviceVerificationActivity.viewModel.remainingSmsRetries
            )
        }

    override val exhaustedRetriesTitle: String
        get() = getString(R.string.device_verification)
    /**
     * A WindowInsetsPaddingListener handles insets for this view and replaces any listener set on it
     * before.
     */
    override fun applyWindowInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsPaddingListener())
    }

}

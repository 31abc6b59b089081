/*
 * Runs its superclass's email-and-phone OTP verification under a session-expired title, adding its
 * own subtitles, method picker and retry handling. Leaving is treated as signing out. Back and the
 * toolbar up button both ask for confirmation, and accepting hands control to LauncherActivity
 * with a sign-out flag.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.fragments.SelectVerificationMethodFragment
import com.drabevia.android.taximagic.view.fragments.SelectVerificationMethodViewModelFragment
import com.drabevia.android.taximagic.view.viewmodel.AuthorizeWithOtpViewModel

class AuthorizeWithOTPActivity : EmailAndPhoneOTPVerificationActivity() {
    override val viewModel: AuthorizeWithOtpViewModel by viewModels()

    override fun onBackPressed() {
        // Button roles are swapped. The negative button carries OK and signs out, while the
        // positive Cancel button has no listener and only closes the dialog.
        ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
            setMessageHtml(getString(R.string.otp_back_logout_message))
            setNegativeButton(
                getString(R.string.ok)
            ) {
                val intent = Intent(this@AuthorizeWithOTPActivity, LauncherActivity::class.java)
                // Passes sign_out=true to LauncherActivity and then finishes, so this screen does
                // not stay behind it.
                intent.putExtra("sign_out", true)
                startActivity(intent)
                finish()
            }
            setPositiveButton(
                getString(R.string.cancel),
                null
            )
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Support is hidden and the sign-in group is shown in its place, with a cancel listener on
        // its button.
        binding.btnSupport.visibility = View.GONE
        binding.groupSignIn.visibility = View.VISIBLE
        binding.btnSignIn.setOnClickListener(AuthorizeWithOtpCancelClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returns true, so the home press is consumed here and the superclass does not
                // handle it as well.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun checkRetryLimit() {
        // When the starting intent says the first SMS already failed, the superclass retry check
        // is skipped. Instead the progress dialog closes and a long toast reports the failure.
        if (intent.getBooleanExtra(EXTRA_INITIAL_SMS_FAILED, false)) {
            dismissProgressDialog()
            Toast.makeText(this, getString(R.string.code_sending_failed), Toast.LENGTH_LONG).show()
        } else {
            super.checkRetryLimit()
        }
    }

    override val exhaustedRetriesTitle: String
        get() = getString(R.string.session_expired)

    override fun createMethodSelectionFragment(): SelectVerificationMethodFragment {
        // Retry counts are read once here, so the fragment gets a snapshot of the counts taken
        // when it is created, passed through its arguments bundle.
        val remainingEmailRetries = viewModel.remainingEmailRetries
        val remainingSmsRetries = viewModel.remainingSmsRetries
        val f = SelectVerificationMethodViewModelFragment().apply {
            arguments = bundleOf(
                "remainingSmsRetries" to remainingSmsRetries,
                "remainingEmailRetries" to remainingEmailRetries
            )
        }
        return f
    }

    override val phoneSubtitle: String
        get() = getString(R.string.token_otp_warning_phone, viewModel.phone)

    override val emailSubtitle: String
        get() = getString(R.string.token_otp_warning_email, viewModel.email)

    override val titleText: String
        get() = getString(R.string.session_expired)

    companion object {
        private const val TAG = "AuthorizeWithOTPActivity"

        private const val EXTRA_INITIAL_SMS_FAILED = "initialSmsFailed"
    }
}

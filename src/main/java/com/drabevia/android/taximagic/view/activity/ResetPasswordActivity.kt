/*
 * Shows a password reset form. onCreate sets up the toolbar and insets, then observes the view
 * model's state through ResetPasswordObserver. It also prefills the email field from the launching
 * intent and gives the reset button a listener built with this activity.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.drabevia.android.taximagic.databinding.ResetPasswordActivityBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.view.viewmodel.ResetPasswordViewModel

class ResetPasswordActivity : TaxiMagicBaseFragmentActivity<ResetPasswordActivityBinding>() {

    val viewModel: ResetPasswordViewModel by viewModels()

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup toolbar
        val toolbar = ToolbarWhiteBinding.bind(requireBinding().root).toolbar
        setupToolbar(toolbar, true, true)
        applyWindowInsets()

        // Observe state
        viewModel.stateLiveData.observe(
            this,
            com.drabevia.android.taximagic.view.activity.ResetPasswordObserver(ResetPasswordStateObserver(this))
        )

        with(requireBinding()) {
            // The field stays empty when the intent carries no EXTRA_EMAIL_ADDRESS string.
            intent.getStringExtra(EXTRA_EMAIL_ADDRESS)?.let {
                emailEdit.setText(
                    it
                )
            }

            resetButton.setOnClickListener(EmailResetClickListener(this@ResetPasswordActivity))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home finishes the screen, and the superclass still receives the same item
                // afterwards.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
    // endregion

    companion object {
        const val TAG = "ResetPasswordActivity"
        /**
         * Intent extra key callers set to prefill the email field.
         */
        const val EXTRA_EMAIL_ADDRESS = "email_address"
    }
}

/*
 * Sets up a screen from the ActivityVerifyIntlPhoneBinding layout: it configures the toolbar,
 * applies window insets and gives the sign-in and support buttons click listeners built with this
 * activity.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import com.drabevia.android.taximagic.databinding.ActivityVerifyIntlPhoneBinding

open class VerifyIntlPhoneActivity : TaxiMagicBaseFragmentActivity<ActivityVerifyIntlPhoneBinding>() {

    companion object {
        private const val TAG = "VerifyIntlPhoneActivity"
    }

    /**
     * Marked final, so subclasses of this open class cannot replace the setup order of base
     * creation, toolbar, insets, then listeners.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.toolbar, false, false)
        applyWindowInsets()

        with (binding) {
            btnSignIn.setOnClickListener(
                VerifyIntlPhoneCloseClickListener(this@VerifyIntlPhoneActivity)
            )

            btnSupport.setOnClickListener(
                VerifyIntlPhoneSettingsClickListener(this@VerifyIntlPhoneActivity)
            )
        }

    }

}

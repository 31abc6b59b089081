/*
 * Reuses the VerifyPhoneActivity screen unchanged, swapping in VerifyDeleteAccountViewModel and
 * turning off logout on cancel.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.drabevia.android.taximagic.view.viewmodel.VerifyDeleteAccountViewModel
import com.drabevia.android.taximagic.view.viewmodel.VerifyPhoneViewModel

class VerifyDeleteAccountActivity : VerifyPhoneActivity() {

    companion object {}

    override val viewModel: VerifyPhoneViewModel by viewModels<VerifyDeleteAccountViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called after the base setup has finished.
        disableLogoutOnCancel()
    }

}

/*
 * Gives the verification-method sheet an AuthorizeWithOtpViewModel scoped to the hosting activity,
 * shared with anything else that requests it there.
 */
package com.drabevia.android.taximagic.view.fragments

import androidx.fragment.app.activityViewModels
import com.drabevia.android.taximagic.view.viewmodel.AuthorizeWithOtpViewModel
import com.drabevia.android.taximagic.view.viewmodel.EmailAndPhoneOtpVerificationViewModel

class SelectVerificationMethodViewModelFragment : SelectVerificationMethodFragment() {
    override val viewModel: EmailAndPhoneOtpVerificationViewModel by activityViewModels<AuthorizeWithOtpViewModel>()
}

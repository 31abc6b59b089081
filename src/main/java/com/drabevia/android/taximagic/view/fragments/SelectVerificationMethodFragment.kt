/*
 * Shows a bottom sheet offering SMS and email verification, with each option shown only while its
 * retry count is above zero. The counts are read from the fragment arguments in onCreate.
 * onCreateDialog attaches BottomSheetShowListener so the sheet opens expanded, and onCreateView
 * uses the counts to decide which buttons and which explanatory text appear. Subclasses must
 * supply viewModel.
 */
package com.drabevia.android.taximagic.view.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.DialogSelectVerificationMethodBinding
import com.drabevia.android.taximagic.view.viewmodel.EmailAndPhoneOtpVerificationViewModel

/**
 * Display options for selecting from different verification methods available.
 */
abstract class SelectVerificationMethodFragment : BottomSheetDialogFragment() {

    /**
     * Set from arguments in onCreate, which runs before onCreateView reads them; a missing
     * argument reads as 0 and hides that option.
     */
    private var remainingSmsRetries: Int = 0
    private var remainingEmailRetries: Int = 0

    private lateinit var binding: DialogSelectVerificationMethodBinding

    abstract val viewModel: EmailAndPhoneOtpVerificationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the transparent bottom sheet theme; setStyle has to run before the dialog is
        // created to take effect.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
        remainingEmailRetries = requireArguments().getInt(EXTRA_REMAINING_EMAIL_RETRIES)
        remainingSmsRetries = requireArguments().getInt(EXTRA_REMAINING_SMS_RETRIES)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogSelectVerificationMethodBinding.inflate(inflater, container, false)
        binding.ivClose.setOnClickListener(DialogDismissClickListener(this))

        val isSmsAvailable = remainingSmsRetries > 0
        val isEmailAvailable = remainingEmailRetries > 0
        binding.btnSms.visibility = if (isSmsAvailable) View.VISIBLE else View.GONE
        binding.btnEmail.visibility = if (isEmailAvailable) View.VISIBLE else View.GONE

        // With both options open, the combined text group is shown; otherwise a single message
        // names the remaining option. For example, 2 SMS retries and 0 email retries shows only
        // the SMS button and the try_sms_otp text.
        if (isSmsAvailable && isEmailAvailable) {
            binding.groupTextAndEmailText.visibility = View.VISIBLE
            binding.messageTryWhatIsLeft.visibility = View.GONE
        } else {
            binding.groupTextAndEmailText.visibility = View.GONE
            binding.messageTryWhatIsLeft.visibility = View.VISIBLE
            if (isSmsAvailable) {
                binding.messageTryWhatIsLeft.text = getString(R.string.try_sms_otp)
            } else if (isEmailAvailable) {
                binding.messageTryWhatIsLeft.text = getString(R.string.try_email_otp)
            }
        }
        binding.btnSms.setOnClickListener(DialogPauseRideClickListener(this))
        binding.btnEmail.setOnClickListener(DialogResumeRideClickListener(this))

        return binding.root
    }

    companion object {

        private const val EXTRA_REMAINING_SMS_RETRIES = "remainingSmsRetries"
        private const val EXTRA_REMAINING_EMAIL_RETRIES = "remainingEmailRetries"

        const val TAG = "SelectVerificationMethodFragment"
    }
}

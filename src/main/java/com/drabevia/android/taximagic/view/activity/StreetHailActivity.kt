/*
 * Runs the street-hail pairing screen, where the rider enters a ride code by typing or by speech
 * and links it to a ride. Codes from the OTP view, the keyboard action and speech recognition all
 * go through submitPairingCode. That method shows a progress dialog and hands the code to the view
 * model. The view model's state comes back through handleViewState, which opens the dropoff
 * search, company metadata, reconciliation or profile screens, shows error hints that lock the
 * pairing controls, or opens MainActivity when the ride is joined. Three result launchers pass the
 * results of the dropoff, metadata and speech screens back into the view model.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.booking.usecase.PaymentSelectionUseCase
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.databinding.ActivityStreetHailBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.repository.BusinessProfileRepository
import com.drabevia.android.taximagic.util.CheckoutSoundPlayer
import com.drabevia.android.taximagic.view.activity.payment.MenuPaymentsMethodActivity
import com.drabevia.android.taximagic.view.controls.CurbOtpView
import com.drabevia.android.taximagic.view.dialogs.MessageProgressDialog
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.state.PairingCodeViewState
import com.drabevia.android.taximagic.view.viewmodel.StreetHailViewModel
import logging.Logger2

class StreetHailActivity : TaxiMagicBaseFragmentActivity<ActivityStreetHailBinding>() {
    /**
     * Obtained through viewModels(), so the same instance outlives configuration changes and keeps
     * the pairing session across rotation.
     */
    val viewModel: StreetHailViewModel by viewModels()

    val businessProfileRepository: BusinessProfileRepository by lazy { AppDependencies.businessProfileRepository }

    /**
     * Only one progress dialog is kept: submitPairingCode dismisses the old one before creating
     * the next, and most terminal states close it through dismissBookingDialog.
     */
    private var bookingDialog: MessageProgressDialog? = null
    /**
     * Kept so that each PairingFailed state dismisses the previous error dialog before showing its
     * own, instead of stacking them.
     */
    private var errorDialog: ThemedAlertDialog.ThemedAlertDialogBuilder? = null

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started; launching from a callback later is allowed.
     */
    private var metadataActivityLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        hideAdditionalInfoViews()
        val data = result.data
        // A cancelled screen and a missing result intent are treated the same: the code field is
        // unlocked and the payment method is detached from the pairing session.
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            val binding = requireBinding()
            binding.etPairingCode.setEnabled(true)
            viewModel.disassociatePaymentMethodFromPairingSession()
            return@registerForActivityResult
        }

        viewModel.handleAdditionalInfoResult(data)
        // Needed because showAdditionalInfoInProgress disabled the pairing controls; only the code
        // field is re-enabled here, and the rest waits for a ReadyToPair state.
        requireBinding().etPairingCode.setEnabled(true)
    }

    private var streetHailDropoffActivityLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        hideAdditionalInfoViews()
        val data = result.data
        // The safe call plus the nullable cast gives null when there is no result intent or the
        // extra is absent, so the check below covers both.
        val location = data?.getSerializableExtra(
            AddressSearchActivity.EXTRA_UPDATED_DROPOFF
        ) as CurbLocation?
        if (result.resultCode != Activity.RESULT_OK || location == null) {
            viewModel.clearPairingSessionData()
            return@registerForActivityResult
        }

        viewModel.validateDropoffForPairing(location)
    }

    private var recognizeSpeechActivityLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // A cancelled recognizer returns quietly with no error dialog, unlike a result of the
        // wrong length.
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }

        // Only the first candidate is checked; the others are ignored even if one of them would
        // have the right length.
        val speech = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()

        // The length is compared as heard, with no trimming: a 7-character result such as
        // "AB12345" is submitted, while "AB 12345" (8 characters) gets the error dialog.
        if (speech != null && speech.length == PAIRING_CODE_LENGTH) {
            submitPairingCode(speech)
        } else {
            ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
                setTitleRes(R.string.title_error)
                setMessageRes(R.string.ride_code_failed)
                show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar is bound from the activity's own root view, so its layout must be included
        // in the street-hail layout.
        val toolbarBinding = ToolbarWhiteBinding.bind(requireBinding().root)
        setupToolbar(toolbarBinding.toolbar, isUpManual = true, changeTitle = true)
        applyWindowInsets()

        // The observer is registered before the view model is started, and null states are
        // skipped.
        viewModel.stateLiveData.observe(this) { state ->
            state?.let { handleViewState(it) }
        }
        viewModel.startObservingRide()
        // The payment selection is started at its START step every time the activity is created.
        viewModel.startStreetHail(PaymentSelectionUseCase.PaymentStep.START)

        initViews()
    }

    /**
     * Runs on each return to the screen, including after MenuPaymentsMethodActivity, so the
     * profile switch and payment label reflect the current repository state.
     */
    override fun onStart() {
        super.onStart()

        val binding = requireBinding()
        if (businessProfileRepository.hasProfile()) {
            // If this value differs from the switch, the listener set in initViews fires and
            // writes the same choice back to the repository, which is harmless.
            binding.switchProfile.isChecked = bookingRepository.isBusinessProfileSelected
            binding.switchProfile.visibility = View.VISIBLE
            binding.tvProfileType.visibility = View.VISIBLE
            // Gray marks the payment row as secondary when the business switch is shown, and black
            // is used when it is hidden.
            binding.tvPayment.setTextColor(ContextCompat.getColor(this, R.color.pairing_gray))
        } else {
            binding.switchProfile.visibility = View.GONE
            binding.tvProfileType.visibility = View.GONE
            binding.tvPayment.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }

    override fun onBackPressed() {
        // Both exits, back and the toolbar up button, clear the pairing session and return
        // RESULT_CANCELED, so callers see no partial result.
        viewModel.clearPairingSessionData()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            viewModel.clearPairingSessionData()
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun initViews() {
        val binding = requireBinding()

        binding.etPairingCode.requestFocus()

        // Fires when the OTP view reports a complete code, so no length check is done on this
        // path.
        binding.etPairingCode.setOnOtpReadyListener(object : CurbOtpView.OtpReadyListener {
            override fun onOtpReady(otp: String) {
                submitPairingCode(otp)
            }
        })

        // Only hidden here and never shown again, so the layout's default visibility applies when
        // referral sharing is enabled.
        if (!configRepository.isShareReferralEnabled()) {
            binding.tvPromoNotValid.visibility = View.GONE
        }

        binding.ibtnRecognizeCode.setOnClickListener {
            launchSpeechRecognition()
        }

        // Any editor action on the field is consumed (returns true), whether the code is submitted
        // or rejected with the same error dialog used for speech.
        binding.etPairingCode.setOnEditorActionListener { _, _, _ ->
            val code = binding.etPairingCode.text.toString()
            if (code.length == PAIRING_CODE_LENGTH) {
                submitPairingCode(code)
            } else {
                ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
                    setTitleRes(R.string.title_error)
                    setMessageRes(R.string.ride_code_failed)
                    show()
                }
            }
            true
        }

        // Started without a result launcher; the new choice reaches this screen only through
        // paymentMethodFlow below.
        binding.tvPayment.setOnClickListener {
            val intent = Intent(this, MenuPaymentsMethodActivity::class.java)
            startActivity(intent)
        }

        // setText(null) clears the label when no method is selected, and the card-ending suffix is
        // appended only when lastFour exists, for example "Visa" plus the formatted ending.
        collectFlow(bookingRepository.paymentMethodFlow) { paymentMethod ->
            binding.tvSelectedPayment.setText(paymentMethod?.label)
            paymentMethod?.lastFour?.let { lastFour -> binding.tvSelectedPayment.append(" " + getString(
                R.string.payment_method_card_ending_in_format,
                lastFour
            )) }
        }

        binding.switchProfile.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.tvProfileType.setText(R.string.type_business)
            } else {
                binding.tvProfileType.setText(R.string.type_personal)
            }
            // The label and the repository choice are updated together, so the displayed profile
            // type always matches the selected profile.
            if (isChecked) bookingRepository.enableBusinessProfile() else bookingRepository.disableBusinessProfile()
        }
        // Set after the listener so a checked starting value updates the label; when the value
        // equals the switch's current state, no change callback runs.
        binding.switchProfile.isChecked = bookingRepository.isBusinessProfileSelected

        // Tapping the error text retries the metadata screen through the same checks as
        // startAdditionalValueActivity.
        binding.tvAdditionalInfoError.setOnClickListener {
            startAdditionalValueActivity()
        }
    }

    private fun startAdditionalValueActivity() {
        val paymentMethodId = viewModel.getPendingPaymentMethodId()
        // The company of a corporate method is the one whose info the metadata screen collects.
        val companyReference = bookingRepository.paymentMethod?.takeIf { it.isCorporate() }

        // If either value is missing, the metadata screen is not opened. The payment method is
        // detached and the same locked error hint as the MetadataError state is shown.
        if (paymentMethodId == null || companyReference == null) {
            Logger2.error(TAG, "Cannot start CompanyMetadataActivity: missing payment method or company")

            viewModel.disassociatePaymentMethodFromPairingSession()
            setPairingEnabled(false)

            val paymentErrorHint = requireBinding().paymentErrorHint
            paymentErrorHint.visibility = View.VISIBLE
            requireBinding().tvPaymentErrorTitle.text = getString(R.string.pairing_metadata_error_title)
            requireBinding().tvPaymentErrorTitle.visibility = View.VISIBLE
            requireBinding().tvPaymentErrorMessage.text = getString(R.string.pairing_metadata_error_message)
            return
        }

        // Locks pairing and shows the in-progress label until metadataActivityLauncher's callback
        // restores the views.
        showAdditionalInfoInProgress()

        metadataActivityLauncher.launch(
            Intent(this, CompanyMetadataActivity::class.java)
        )
        // Called right after launch so the new screen fades in, with no exit animation for this
        // one.
        overridePendingTransition(R.anim.activity_fade_in, 0)
    }

    fun launchSpeechRecognition() {
        val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // The free-form model lets the recognizer return arbitrary text, which is checked only for
        // length in the result callback.
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizeSpeechActivityLauncher.launch(speechIntent)
    }

    fun submitPairingCode(code: String) {
        // The keyboard is hidden only when some view has focus, because its window token is needed
        // to close the input method.
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

        // Dismissing first keeps repeated submissions, such as the resubmit after PayPal data
        // collection, from leaving earlier dialogs on screen.
        bookingDialog?.dismiss()
        bookingDialog = MessageProgressDialog(this, getString(R.string.syncing_ride))
        bookingDialog?.show()

        viewModel.submitPairingCode(code)
    }

    fun handleViewState(state: PairingCodeViewState) {
        Logger2.debug(TAG, "handleViewState ${state::class.java.simpleName}")

        when (state) {
            is PairingCodeViewState.LaunchDropoffSelection -> {
                dismissProgressDialog()
                val streetHailDropoffActivityIntent =
                    AddressSearchActivity.newIntent(
                        this,
                        AddressSearchActivity.SearchMode.DROPOFF_PAIRING
                    )
                streetHailDropoffActivityLauncher.launch(streetHailDropoffActivityIntent)
            }

            is PairingCodeViewState.CollectPayPalData -> {
                // One callback resubmits whatever is in the code field at that moment, so the
                // field must still hold the code. The other clears the last attempt in the view
                // model.
                collectDeviceData(state.clientToken, {
                    submitPairingCode(requireBinding().etPairingCode.text.toString())
                }, { viewModel.clearLastPairingAttemptData() })
            }

            is PairingCodeViewState.CashNotAllowedError -> {
                dismissProgressDialog()
                // Cash refusal and a missing payment method lead to the same "card required" hint.
                showCardPaymentRequired()
            }

            is PairingCodeViewState.MetadataError -> {
                dismissProgressDialog()
                setPairingEnabled(false)

                val paymentErrorHint = requireBinding().paymentErrorHint
                paymentErrorHint.visibility = View.VISIBLE
                requireBinding().tvPaymentErrorTitle.text = getString(R.string.pairing_metadata_error_title)
                requireBinding().tvPaymentErrorTitle.visibility = View.VISIBLE
                requireBinding().tvPaymentErrorMessage.text = getString(R.string.pairing_metadata_error_message)
            }

            is PairingCodeViewState.NoPaymentError -> {
                dismissProgressDialog()
                showCardPaymentRequired()
            }

            is PairingCodeViewState.PairingSubsidyError -> {
                dismissProgressDialog()
                val errorMessage = state.error
                // A null message leaves the screen as it was apart from the dismissed dialog.
                // Otherwise the title is hidden and the server-supplied text is shown alone.
                if (errorMessage != null) {
                    setPairingEnabled(false)

                    val paymentErrorHint = requireBinding().paymentErrorHint
                    paymentErrorHint.visibility = View.VISIBLE
                    requireBinding().tvPaymentErrorTitle.visibility = View.GONE
                    requireBinding().tvPaymentErrorMessage.text = errorMessage
                }
            }

            is PairingCodeViewState.FillMetadata -> {
                dismissProgressDialog()
                showAdditionalInfoInProgress()

                // Unlike startAdditionalValueActivity, this path launches the metadata screen
                // without checking the pending payment method or its company.
                val companyMetadataIntent = Intent(this, CompanyMetadataActivity::class.java)
                metadataActivityLauncher.launch(companyMetadataIntent)
                overridePendingTransition(R.anim.activity_fade_in, 0)
            }

            is PairingCodeViewState.PairingSubsidyNoPersonalPayment -> {
                dismissProgressDialog()
                setPairingEnabled(false)

                val paymentErrorHint = requireBinding().paymentErrorHint
                paymentErrorHint.visibility = View.VISIBLE
                requireBinding().tvPaymentErrorTitle.text = getString(R.string.pairing_aar_personal_payment_method_title)
                requireBinding().tvPaymentErrorTitle.visibility = View.VISIBLE
                requireBinding().tvPaymentErrorMessage.text = getString(R.string.pairing_aar_personal_payment_method_message)
            }

            is PairingCodeViewState.PairingSubsidyZeroBalance -> {
                dismissProgressDialog()
                setPairingEnabled(false)

                val paymentErrorHint = requireBinding().paymentErrorHint
                paymentErrorHint.visibility = View.VISIBLE
                requireBinding().tvPaymentErrorTitle.text = getString(R.string.pairing_aar_balance_0_title)
                requireBinding().tvPaymentErrorTitle.visibility = View.VISIBLE
                requireBinding().tvPaymentErrorMessage.text = getString(R.string.pairing_aar_balance_0_warning)
            }

            is PairingCodeViewState.ReadyToPair -> {
                // This branch hides the payment error hint and re-enables all four pairing
                // controls, undoing the locks set by the error states.
                dismissProgressDialog()
                val paymentErrorHint = requireBinding().paymentErrorHint
                paymentErrorHint.visibility = View.GONE
                setPairingEnabled(true)

                // The state decides whether the "added" label is shown or all three
                // additional-info labels are hidden.
                if (state.additionalInfoAdded) {
                    showAdditionalInfoAdded()
                } else {
                    hideAdditionalInfoViews()
                }

                requireBinding().etPairingCode.requestFocus()
            }

            is PairingCodeViewState.ShowActiveRide -> {
                dismissBookingDialog()
                if (state.playSound) {
                    CheckoutSoundPlayer.playCheckoutSound(this)
                }

                // The ride id and the pairing code are passed as extras under these literal keys,
                // and finish() removes this screen so back does not return to it.
                val intent = MainActivity.newIntent(this)
                    .putExtra("rideId", state.rideId)
                    .putExtra("pairing_code", state.pairingCode)
                startActivity(intent)
                finish()
            }

            is PairingCodeViewState.PairingFailed -> {
                dismissBookingDialog()
                // Missing title or message falls back to generic strings, and the message is
                // rendered as HTML.
                val title = state.title ?: getString(R.string.title_error)
                val message = state.message ?: getString(R.string.ride_code_failed)

                dismissBookingDialog()
                errorDialog?.dismiss()

                val dialog = ThemedAlertDialog.ThemedAlertDialogBuilder(this)
                dialog.setTitle(title)
                dialog.setMessageHtml(message)
                dialog.setNegativeButton(getString(R.string.ok), null)
                dialog.create()
                dialog.show()
                errorDialog = dialog
            }

            is PairingCodeViewState.Reconcile -> {
                dismissBookingDialog()
                // Without a blocker no screen is opened, and only the booking dialog is dismissed.
                val blocker = state.unresolvedBlocks.blocker ?: return
                startActivity(
                    ReconciliationActivity.createIntent(
                        userBlockId = state.unresolvedBlocks.id,
                        rideId = blocker.rideId,
                        paymentMethodId = blocker.paymentMethodId,
                        context = this,
                        formattedAmount = blocker.formattedAmount ?: ""
                    )
                )
            }

            is PairingCodeViewState.NeedToVerifyPhone -> {
                dismissBookingDialog()
                // The toast explains why the profile screen opens next; this screen stays
                // underneath in the back stack.
                Toast.makeText(this, getString(R.string.verify_phone_number), Toast.LENGTH_LONG).show()
                startActivity(Intent(this, ProfileActivity::class.java))
            }

            is PairingCodeViewState.PairingWithPayPalFailed -> {
                dismissBookingDialog()
                Toast.makeText(this, getString(R.string.error_paypal_client_token), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * These helpers set the three additional-info labels together, so at most one of them is
     * visible at a time.
     */
    fun hideAdditionalInfoViews() {
        requireBinding().tvAdditionalInfoError.visibility = View.GONE
        requireBinding().tvAdditionalInfoInProgress.visibility = View.GONE
        requireBinding().tvAdditionalInfoAdded.visibility = View.GONE
    }

    fun showAdditionalInfoInProgress() {
        setPairingEnabled(false)
        requireBinding().tvAdditionalInfoError.visibility = View.GONE
        requireBinding().tvAdditionalInfoInProgress.visibility = View.VISIBLE
        requireBinding().tvAdditionalInfoAdded.visibility = View.GONE
    }

    /**
     * Shows the tappable error label and, like the in-progress state, locks the pairing controls.
     */
    fun showAdditionalInfoError() {
        setPairingEnabled(false)
        requireBinding().tvAdditionalInfoError.visibility = View.VISIBLE
        requireBinding().tvAdditionalInfoInProgress.visibility = View.GONE
        requireBinding().tvAdditionalInfoAdded.visibility = View.GONE
    }

    fun showAdditionalInfoAdded() {
        requireBinding().tvAdditionalInfoError.visibility = View.GONE
        requireBinding().tvAdditionalInfoInProgress.visibility = View.GONE
        requireBinding().tvAdditionalInfoAdded.visibility = View.VISIBLE
    }

    /**
     * Locks pairing and shows the card-required hint, shared by the CashNotAllowedError and
     * NoPaymentError states.
     */
    fun showCardPaymentRequired() {
        setPairingEnabled(false)
        val paymentErrorHint = requireBinding().paymentErrorHint
        paymentErrorHint.visibility = View.VISIBLE
        requireBinding().tvPaymentErrorTitle.text = getString(R.string.card_payment_required)
        requireBinding().tvPaymentErrorTitle.visibility = View.VISIBLE
        requireBinding().tvPaymentErrorMessage.text = getString(R.string.select_card_for_pairing)
    }

    fun dismissBookingDialog() {
        bookingDialog?.dismiss()
    }

    /**
     * The code field, speech button and two labels are always toggled together here, while the
     * metadata result callback re-enables only the code field.
     */
    fun setPairingEnabled(isEnabled: Boolean) {
        Logger2.debug(TAG, "setPairingEnabled: $isEnabled")
        val binding = requireBinding()
        binding.etPairingCode.setEnabled(isEnabled)
        binding.ibtnRecognizeCode.setEnabled(isEnabled)
        binding.tvHint1.setEnabled(isEnabled)
        binding.tvEnterCode.setEnabled(isEnabled)
    }

    companion object {
        private const val TAG = "StreetHailActivity"
        /**
         * The exact length required by both the keyboard and speech paths; shorter or longer input
         * gets the error dialog instead of a submit.
         */
        private const val PAIRING_CODE_LENGTH = 7
    }
}

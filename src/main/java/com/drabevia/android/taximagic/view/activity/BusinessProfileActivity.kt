/*
 * Shows and edits a business profile (name, email and business payment method) and offers email
 * verification and profile deletion. onCreate binds the toolbar, observes the view model's state
 * LiveData, fills the fields from the view model and wires the click listeners. Text edits only
 * invalidate the options menu, so onPrepareOptionsMenu recomputes whether Save is visible. Save
 * validates the fields and calls updateProfile, and the states that come back are mapped by
 * handleViewState to progress, alerts, menu refreshes, re-population or the verification screen.
 * Results from the payment picker and the verification screen go to the listener objects
 * registered with the two launchers.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityBusinessProfileBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import com.drabevia.android.taximagic.view.state.BusinessProfileViewState
import com.drabevia.android.taximagic.view.viewmodel.BusinessProfileViewModel
import logging.Logger2

class BusinessProfileActivity : TaxiMagicBaseFragmentActivity<ActivityBusinessProfileBinding>() {

    val viewModel: BusinessProfileViewModel by viewModels()

    /**
     * AndroidX requires result launchers to be registered before the activity reaches STARTED, so
     * both are created as property initializers during construction.
     */
    private val paymentActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        BusinessProfilePaymentResultListener(this)
    )

    /**
     * Launched only from handleViewState when a verification token arrives.
     */
    private var verificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        BusinessProfileVerificationResultListener(this)
    )

    /**
     * Only afterTextChanged acts, so every edit makes onPrepareOptionsMenu run again and
     * re-evaluate Save.
     */
    private val editProfileWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            invalidateOptionsMenu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar views are looked up inside the activity's root view, so the activity layout
        // must contain the toolbar layout.
        val toolbarBinding = ToolbarWhiteBinding.bind(requireBinding().root)
        setupToolbar(toolbarBinding.toolbar, true, true)
        applyWindowInsets()

        // Because the activity is the lifecycle owner, states are delivered only while it is
        // started, and the observer is removed on destroy.
        viewModel.stateLiveData.observe(this) { state ->
            handleViewState(this, state)
        }

        // Fields are filled before the watchers are attached, so the initial setText calls do not
        // trigger a menu invalidation.
        populateFields()
        requireBinding().aetName.addTextChangedListener(editProfileWatcher)
        requireBinding().verifyButton.setOnClickListener(BusinessProfileClickListener(this))
        requireBinding().tvBusinessPayment.setOnClickListener(BusinessPaymentClickListener(this))
        requireBinding().tvDelete.setOnClickListener(DeleteProfileClickListener(this))
        // In read-only mode aetEmail is not filled from the view model, and the email is shown in
        // tvEmail instead.
        if (viewModel.isEditable) {
            requireBinding().aetEmail.addTextChangedListener(editProfileWatcher)
        } else {
            requireBinding().tilEmail.visibility = View.GONE
            requireBinding().tvEmail.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The inflated menu holds the Save item, whose visibility is decided in
        // onPrepareOptionsMenu.
        menuInflater.inflate(R.menu.action_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.action_save -> {
                // Both checks always run, so each invalid field shows its error at the same time.
                var hasErrors = false
                with(requireBinding()) {
                    val profileName = aetName.text.toString()
                    val email = aetEmail.text.toString()
                    // The text is not trimmed, so a name made only of spaces passes this check.
                    if (profileName.isEmpty()) {
                        tilName.error = getString(R.string.profile_name_required)
                        hasErrors = true
                    } else {
                        tilName.error = null
                    }
                    // The email is checked only when it is editable.
                    if (viewModel.isEditable) {
                        if (!CommonUtils.isValidEmail(email)) {
                            tilEmail.error = getString(R.string.reset_password_enter_valid_email)
                            hasErrors = true
                        } else {
                            tilEmail.error = null
                        }
                    }
                    if (!hasErrors) {
                        // The screen reacts to the update only through the states handled in
                        // handleViewState.
                        viewModel.updateProfile(profileName, email)
                    }
                }
                // Returns true even when validation fails, so the click counts as handled.
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem: MenuItem = menu.findItem(R.id.action_save)
        val profileName = requireBinding().aetName.text.toString()
        val email = requireBinding().aetEmail.text.toString()
        // For example, with a stored name "Acme", typing "Acme Ltd" shows Save. Clearing the field
        // to "" hides Save even though it differs. A changed non-empty email also shows Save.
        menuItem.isVisible =
            ((profileName != viewModel.name) && profileName.isNotEmpty())
                    || ((email != viewModel.email) && email.isNotEmpty())
        return true
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, so the value is refreshed on every return to the screen. Delete is
        // visible only when payment is verified and the business payment is disabled.
        if (viewModel.isPaymentVerified) {
            requireBinding().tvDelete.visibility =
                if (viewModel.isPaymentEnabled) View.GONE else View.VISIBLE
        } else {
            requireBinding().tvDelete.visibility = View.GONE
        }
    }

    fun updateVerifyVisibility() {
        // The button and the hint always share the same visibility.
        val hasPendingEmail = viewModel.hasPendingEmailVerification()
        requireBinding().verifyButton.visibility = if (hasPendingEmail) View.VISIBLE else View.GONE
        requireBinding().verifyEmailHint.visibility = if (hasPendingEmail) View.VISIBLE else View.GONE
    }

    fun populateFields() {
        // After onCreate the watcher is attached, so later calls here, such as from
        // UpdateDataFailed, also invalidate the menu.
        requireBinding().aetName.setText(viewModel.name)
        updatePaymentMethodLabel()
        updateVerifyVisibility()
        if (viewModel.isEditable) {
            requireBinding().aetEmail.setText(viewModel.email)
        } else {
            requireBinding().tvEmail.text = viewModel.email
        }
    }

    /**
     * Launches the payment method picker and prefills the currently selected method.
     */
    fun launchPaymentMethodPicker() {
        // Only corporate and credit card methods are offered, and the user may select nothing.
        val intent = SingleChoicePaymentMethodActivity.intentFor(
            context = this,
            cashAvailable = false,
            corporateAvailable = true,
            creditCardAvailable = true,
            showDefault = false,
            forBooking = false,
            isBusinessPayment = true,
            allowSelectNothing = true,
            screenTitle = getString(R.string.specify_payment_method)
        )
        // The current method is read from the repository rather than the view model. When there is
        // none, no preselection extra is added.
        AppDependencies.run { businessProfileRepository }.businessPayment?.let { method ->
            intent.putExtra("payment_method_id", method.id)
        }
        paymentActivityLauncher.launch(intent)
    }

    /**
     * Renders the selected business payment method summary in the payment button.
     */
    fun updatePaymentMethodLabel() {
        // A null result means no business payment method is set.
        val paymentOption = viewModel.buildPaymentMethodView(this)
        val binding = requireBinding()
        if (paymentOption == null) {
            binding.tvBusinessPayment.text = getString(R.string.business_payment)
            // The arguments are left, top, right and bottom, so the gray arrow sits at the right
            // edge.
            binding.tvBusinessPayment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_gray, 0)
        } else {
            binding.tvBusinessPayment.text = paymentOption.label
            // When iconRes is null, the drawables are left as they were from any earlier call.
            paymentOption.iconRes?.let { icon ->
                binding.tvBusinessPayment.setCompoundDrawablesWithIntrinsicBounds(icon, 0, R.drawable.ic_arrow_gray, 0)
            }
        }
    }

    companion object {
        const val TAG = "BusinessProfileActivity"

        /**
         * This is a static helper that receives the activity explicitly. A null state is ignored.
         */
        private fun handleViewState(activity: BusinessProfileActivity, state: BusinessProfileViewState?) {
            state?.let { viewState ->
                Logger2.debug(TAG, "handleViewState ${viewState::class.java.simpleName}")
                when (viewState) {
                    is BusinessProfileViewState.StartUpdate -> {
                        // The dialog stays up until a later state dismisses it.
                        activity.showProgressDialog(null)
                    }

                    is BusinessProfileViewState.EmailVerificationStarted -> {
                        activity.dismissProgressDialog()
                        activity.invalidateOptionsMenu()
                        // Without a token, only the dialog and the menu are refreshed, and no
                        // screen is launched.
                        viewState.token?.let { token ->
                            activity.verificationLauncher.launch(
                                VerifyBusinessProfileEmailActivity.intentFor(
                                    activity,
                                    token,
                                    viewState.remainingAttempts,
                                    viewState.exhaustedRetriesError
                                )
                            )
                        }
                    }

                    is BusinessProfileViewState.EmailVerificationFailed -> {
                        activity.dismissProgressDialog()
                        activity.showAlert(viewState.errorTitle, viewState.errorMessage)
                    }

                    is BusinessProfileViewState.UpdateDataSuccess -> {
                        activity.dismissProgressDialog()
                        activity.invalidateOptionsMenu()
                        Toast.makeText(activity, "Profile updated", Toast.LENGTH_SHORT).show()
                    }

                    is BusinessProfileViewState.UpdateDataFailed -> {
                        activity.dismissProgressDialog()
                        // Edits are discarded by re-reading the view model's values. The watcher
                        // and the menu refresh then re-evaluate Save against those values.
                        activity.populateFields()
                        activity.invalidateOptionsMenu()
                        activity.showAlert(viewState.errorTitle, viewState.errorMessage)
                    }

                    is BusinessProfileViewState.DeleteProfileSuccess -> {
                        // The activity finishes without calling dismissProgressDialog first.
                        activity.finish()
                    }

                    is BusinessProfileViewState.DeleteProfileFailed -> {
                        activity.dismissProgressDialog()
                        activity.showAlert(viewState.errorTitle, viewState.errorMessage)
                    }
                }
            }
        }
    }

}

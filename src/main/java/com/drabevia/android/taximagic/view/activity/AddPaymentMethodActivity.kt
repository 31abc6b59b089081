/*
 * Lets the user add a payment method, either by opening the card screen or by running the PayPal
 * vault flow through the Braintree launcher and client. The registration, booking and selection
 * flags come from intent extras in onCreate and are passed on to the card screen and the view
 * model. For PayPal, onPaymentAuthRequest opens the browser and stores the pending request string
 * on the view model. onNewIntent then resolves the browser return with that string and tokenizes
 * it, and completePayPalFlow hands the nonce to the view model. The PayPal button's visibility is
 * recomputed in onStart and whenever payment loading finishes.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalLauncher
import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest
import com.braintreepayments.api.paypal.PayPalPaymentAuthResult
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.braintreepayments.api.paypal.PayPalResult
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityAddPaymentMethodBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.viewmodel.AddPaymentViewModel
import kotlinx.coroutines.launch
import logging.Logger2 as Log

class AddPaymentMethodActivity : TaxiMagicBaseFragmentActivity<ActivityAddPaymentMethodBinding>() {

    companion object {
        private const val TAG = "AddPaymentMethodActivity"

        /**
         * Static entry that starts the card screen through this activity's own launcher, so the
         * result callback below still decides whether this screen closes.
         */
        @JvmStatic
        fun launchAddPaymentMethod(activity: AddPaymentMethodActivity) = activity.launchAddCard()
    }

    val viewModel by viewModels<AddPaymentViewModel>()

    private var isRegistration = false
    private var isFromBooking = false
    private var selectAddedPayment = false

    /**
     * Built on first use, with this activity as the factory's argument; the cast throws
     * ClassCastException if invoke returns any other type.
     */
    internal val payPalClient: PayPalClient by lazy { PayPalClientFactory(this).invoke() as PayPalClient }
    /**
     * Assigned in onCreate, so onPaymentAuthRequest and onNewIntent may only run after onCreate.
     */
    private lateinit var payPalLauncher: PayPalLauncher

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts. Only RESULT_OK is passed back up; a cancelled card screen leaves this
     * screen open.
     */
    private val addCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    /**
     * Clears the view model's PayPal data and finishes without setResult, so the caller gets
     * RESULT_CANCELED.
     */
    override fun onBackPressed() {
        viewModel.clearPaypalData()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowInsets()

        payPalLauncher = PayPalLauncher()

        // PayPal steps: the token starts the vault flow, then the added account or the failure.
        viewModel.stateLiveData.observe(this) {
            AddPaymentStateHandler(this).invoke(it)
        }
        // Each flag defaults to false when its extra is absent.
        isRegistration = intent.getBooleanExtra("is_registration", false)
        isFromBooking = intent.getBooleanExtra("is_from_booking", false)
        selectAddedPayment = intent.getBooleanExtra("select_added_payment", false)
        with(requireBinding()) {
            val toolbarBinding = ToolbarWhiteBinding.bind(root)
            setupToolbar(
                toolbarBinding.toolbar,
                isUpManual = !isRegistration,
                changeTitle = true
            )
            btnAddCard.setOnClickListener(AddPaymentMethodClickListener(this@AddPaymentMethodActivity))
            btnAddPayPal.setOnClickListener(AddPayPalClickListener(this@AddPaymentMethodActivity))
        }

        // lifecycleScope cancels this collector when the activity is destroyed. Each FINISHED
        // emission runs checkPaypal again, so the button reflects newly loaded methods and not
        // only the state seen in onStart.
        lifecycleScope.launch {
            paymentsRepository.loadingStateFlow.collect {
                if (it == LoadState.FINISHED) {
                    Log.debug(TAG, "Payments loading finished, checking PayPal availability")
                    checkPaypal()
                }
            }
        }
    }

    private fun launchAddCard() {
        val intent = Intent(this, AddCreditCardActivity::class.java).apply {
            putExtra("is_registration", isRegistration)
            putExtra("is_from_booking", isFromBooking)
            putExtra("select_added_payment", selectAddedPayment)
        }
        addCardLauncher.launch(intent)
    }

    /**
     * The skip menu is inflated only during registration. Returning true still shows the (empty)
     * menu in every other case.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.apply {
            if (isRegistration) {
                inflate(R.menu.payment_methods_registration, menu)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // Records the skip and finishes without a result, so the caller sees RESULT_CANCELED,
            // just as with back.
            R.id.action_skip -> {
                metricsRecorder.onSkipAddACard()
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Failure clears the PayPal data, records the metric and shows a toast through
     * showPayPalError. Cancel only hides the progress dialog and keeps the stored data.
     */
    private fun completePayPalFlow(result: PayPalResult) {
        Log.i(TAG, "completePayPalFlow result: $result")
        when (result) {
            is PayPalResult.Success -> {
                // launchPaypalPayment needs a non-null email, so it is called only after
                // this null check.
                if (result.nonce.email != null) {
                    val vm = viewModel
                    vm.launchPaypalPayment(
                        result.nonce.string,
                        result.nonce.email,
                        selectAddedPayment,
                        isRegistration,
                        isFromBooking
                    )
                    return
                }
            }
            is PayPalResult.Failure -> {
                Log.i(TAG, "completePayPalFlow Failure")
                showPayPalError()
            }
            is PayPalResult.Cancel -> {
                Log.i(TAG, "completePayPalFlow Cancel")
                dismissProgressDialog()
            }
        }
    }

    /**
     * The progress dialog is hidden before the browser opens, because the user leaves the app at
     * this point.
     */
    fun onPaymentAuthRequest(paymentAuthRequest: PayPalPaymentAuthRequest) {
        when (paymentAuthRequest) {
            is PayPalPaymentAuthRequest.ReadyToLaunch -> {
                Log.debug(TAG, "PayPalPaymentAuthRequest ReadyToLaunch")
                dismissProgressDialog()
                when (val pendingRequest = payPalLauncher.launch(this, paymentAuthRequest)) {
                    is PayPalPendingRequest.Started -> {
                        // Kept so the browser return in onNewIntent can be matched to this request
                        viewModel.paypalLink = pendingRequest.pendingRequestString
                        Log.verbose("PayPalPaymentAuthRequest Started pendingRequestString: " + viewModel.paypalLink)
                    }
                    is PayPalPendingRequest.Failure -> {
                        Log.error(TAG, "PayPalPaymentAuthRequest ReadyToLaunch Failure", pendingRequest.error)
                        showPayPalError()
                    }
                }
            }
            is PayPalPaymentAuthRequest.Failure -> {
                Log.error(TAG, "PayPalPaymentAuthRequest Failure", paymentAuthRequest.error)
                showPayPalError()
            }
        }
    }

    /**
     * Acts only when a pending request string was stored by onPaymentAuthRequest; otherwise the
     * intent is ignored. On Success the dialog stays up while tokenize runs asynchronously, until
     * completePayPalFlow handles the result. NoResult only hides the dialog.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.i(TAG, "onNewIntent")
        Log.i(TAG, "handleReturnToAppFromBrowser pendingRequestString:" + viewModel.paypalLink)
        viewModel.paypalLink?.let {
            showProgressDialog(null)
            when (val paymentAuthResult = payPalLauncher.handleReturnToApp(PayPalPendingRequest.Started(it), intent)) {
                is PayPalPaymentAuthResult.Success -> {
                    payPalClient.tokenize(paymentAuthResult) { result -> completePayPalFlow(result) }
                }
                is PayPalPaymentAuthResult.NoResult -> dismissProgressDialog()
                is PayPalPaymentAuthResult.Failure -> showPayPalError()
            }
        }
    }

    /**
     * Shared by every PayPal failure path: it clears the stored PayPal data, records the failure
     * metric, hides the dialog and shows a long toast.
     */
    fun showPayPalError() {
        viewModel.clearPaypalData()
        metricsRecorder.onPayPalAddFailed()
        dismissProgressDialog()
        Toast.makeText(this, getString(R.string.error_paypal_client_token), Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Checking again on each start hides the button once a PayPal account has been added and the
     * user comes back.
     */
    override fun onStart() {
        super.onStart()
        Log.i(TAG, "onStart")
        checkPaypal()
    }

    // The PayPal button is shown only when PayPal is enabled and no PayPal method is saved yet
    fun checkPaypal() {
        // Examples: if enabled with methods [card, paypal], the button is hidden; if enabled with
        // [card] or no methods, it is visible; if not enabled, it is hidden whatever the methods
        // are.
        var isPaypalEnabled = configRepository.paypalEnabled
        if (isPaypalEnabled) {
            val paymentMethods = paymentsRepository.paymentMethods
            isPaypalEnabled = paymentMethods.isEmpty() || paymentMethods.none { it.type == "paypal" }
        }
        Log.debug(TAG, "checkPaypal: $isPaypalEnabled")
        with(requireBinding()) {
            btnAddPayPal.visibility = if (isPaypalEnabled) View.VISIBLE else View.GONE
        }
    }

}

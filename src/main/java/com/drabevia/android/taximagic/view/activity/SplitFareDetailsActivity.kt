/*
 * Shows the split-fare booking details screen: the subsidy rides balance, the chosen personal
 * payment method and a confirm button that hands off to the view model. Each state the view model
 * emits is turned into a dialog, a toast or a new screen. A main-thread timer tracks how long the
 * fare estimate stays valid and shows a fare-expired dialog when that time runs out. Tapping the
 * fare, or OK in that dialog, reloads service types. The timer is armed in onStart unless an
 * expiry dialog is still pending, and it is cancelled in onStop.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityFareDetailsBinding
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.AdvancedRideBooked
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.AsapRideBooked
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.BookingFailed
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.BookingTimeExpired
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.CompletePaypalData
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.ShowReconcile
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.SubsidyError
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.SubsidyNoPersonalPayment
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.SubsidyZeroBalance
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState.VerifyPhone
import com.drabevia.android.taximagic.view.viewmodel.SplitFareDetailsViewModel
import logging.Logger2

class SplitFareDetailsActivity : TaxiMagicBaseFragmentActivity<ActivityFareDetailsBinding>() {

    companion object {
        const val TAG = "SplitFareDetailsActivity"
    }

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and outlives
     * configuration changes.
     */
    val viewModel: SplitFareDetailsViewModel by viewModels()

    /**
     * Bound to the main looper so the runnable can build and show a dialog on the UI thread.
     */
    private val fareExpiredTimerHandler = Handler(Looper.getMainLooper())
    private val fareExpiredRunnable = Runnable { showFareExpiredDialog() }
    /**
     * Non-null from the moment the expiry dialog is built until dismissFareExpiredState runs;
     * onStart uses it to decide whether to re-arm the timer.
     */
    private var fareExpiredDialog: ThemedAlertDialog.Builder? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    private val changePaymentActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SplitFareResultHandler(this),
        )

    private fun launchChangePayment(intent: Intent) = changePaymentActivityLauncher.launch(intent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = requireBinding()

        setupToolbar(binding.toolbar, true, true)
        applyWindowInsets()

        // With rides left, the remaining-rides text is shown; otherwise the value is hidden, the
        // label switches to the contact text and the alert icon appears.
        if (userSubsidyRepository.hasRidesRemaining()) {
            binding.tvAarBalanceValue.visibility = View.VISIBLE
            binding.tvAarBalanceValue.text = userSubsidyRepository.getRidesRemainingText()
        } else {
            binding.tvAarBalanceValue.visibility = View.GONE
            binding.tvAarBalance.text = getString(R.string.contact_aar)
            binding.ivAlert.visibility = View.VISIBLE
        }

        binding.tvFareValue.setOnClickListener { dismissFareExpiredState() }

        binding.btnConfirmOnMap.setOnClickListener { viewModel.onConfirmClicked() }

        binding.tvPersonalPaymentMethodValue.setOnClickListener {
            // Cash and credit choices in the picker follow what the service types repository
            // reports as available.
            launchChangePayment(SingleChoicePaymentMethodActivity.createBookingIntent(this,
                serviceTypesRepository.isCashAvailable(), serviceTypesRepository.isCreditAvailable(), false))
        }

        // Tied to this activity's lifecycle, so states arrive only while the activity is at least
        // started.
        viewModel.stateLiveData.observe(this, ::handleViewState)
        collectFlow(serviceTypesRepository.estimatesLoadingState, SplitFareStatusHandler(this))
    }

    private fun handleViewState(state: SplitFareDetailsViewState?) {
        // A null state is ignored.
        if (state == null) {
            return
        }

        Logger2.debug(TAG, "handleViewState ${state.javaClass.simpleName}")

        when (state) {
            is BookingFailed -> showBookingError(
                state.title,
                state.message,
                state.splitFareBooking,
                ::launchChangePayment,
            )

            is BookingTimeExpired -> showPickupTimeExpired(
                { viewModel.confirmPickupTimeExpired() },
                { finish() },
            )

            is AsapRideBooked -> startActivity(
                MainActivity.createIntent(this, state.rideId, false),
            )

            is AdvancedRideBooked -> showUpcomingRideBooked(state.providerName)

            is CompletePaypalData -> collectDeviceData(
                state.clientToken,
                SplitFareResumeAction(this),
                null,
            )

            is ShowReconcile -> openReconciliation(state.unresolvedBlocks)

            is VerifyPhone -> {
                // The progress dialog is closed before the user is sent to the profile screen to
                // verify their phone.
                dismissProgressDialog()

                Toast.makeText(
                    this,
                    this.getString(R.string.verify_phone_number),
                    Toast.LENGTH_LONG,
                ).show()

                this.startActivity(Intent(this, ProfileActivity::class.java))
            }

            is SubsidyError -> {
                dismissProgressDialog()
                // The progress dialog is dismissed even when the error is null, and the oops
                // dialog then does not appear.
                state.error?.let { showOopsError(it) }
            }

            is SubsidyNoPersonalPayment -> {
                dismissProgressDialog()
                showPersonalPaymentWarning()
            }

            is SubsidyZeroBalance -> {
                dismissProgressDialog()
                showZeroBalanceWarning()
            }
        }
    }

    /**
     * Requests fresh service types for the current pickup and service type behind a progress
     * dialog. Clearing the dialog field lets the next onStart arm the timer again.
     */
    fun dismissFareExpiredState() {
        showProgressDialog(null)

        serviceTypesRepository.loadServiceTypes(
            bookingRepository.pickupLocation,
            bookingRepository.serviceTypeValue,
        )

        fareExpiredDialog = null
    }

    private fun showFareExpiredDialog() {
        // Keeps a second dialog from stacking when the runnable fires while one is already
        // visible.
        if (fareExpiredDialog?.isShowing == true) {
            return
        }

        ThemedAlertDialog.Builder(this).apply {
            setTitle(getString(R.string.fare_update))
            setMessageHtml(getString(R.string.fare_expired))
            // The dialog's only button is OK, and it also triggers a fare reload.
            setNegativeButtonRes(R.string.ok) { dismissFareExpiredState() }
        }.also { fareExpiredDialog = it }
            .show()
    }

    /**
     * Leaving by Back or by the toolbar home button both clear the booking in progress before
     * finishing.
     */
    override fun onBackPressed() {
        bookingRepository.clearBookingInProgress()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            bookingRepository.clearBookingInProgress()
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        val selectedPaymentMethod = bookingRepository.paymentMethod
        // Falls back to the add-payment text when no method is selected or its type is not
        // recognised.
        var description: String? = getString(R.string.add_payment)
        var contentDescription: String? = description

        if (selectedPaymentMethod != null) {
            val type = selectedPaymentMethod.type

            if (type != null) {
                // For a card with lastFour 1234, the visible text is the brand followed by the
                // masked-number string built from 1234, while the accessibility text reads the
                // brand followed by 1234.
                description =
                    when (type) {
                        "credit_card" -> {
                            contentDescription =
                                "${selectedPaymentMethod.brand} ${selectedPaymentMethod.lastFour}"
                            "${selectedPaymentMethod.brand} " +
                                getString(R.string.masked_card_number, selectedPaymentMethod.lastFour)
                        }
                        "paypal" -> {
                            getString(R.string.paypal).also {
                                contentDescription = it
                            }
                        }
                        "apple_pay" -> {
                            selectedPaymentMethod.description.also { contentDescription = it }
                        }
                        else -> description
                    }
            }
            // The select-payment template wraps the description only when a method exists;
            // otherwise the accessibility text stays the plain add-payment string.
            contentDescription = getString(R.string.cont_desc_select_payment_method, contentDescription)
        }

        requireBinding().tvPersonalPaymentMethodValue.also {
            it.text = description
            it.contentDescription = contentDescription
        }

        // A pending expiry dialog blocks re-arming, so a user returning to the screen is not shown
        // a second dialog for the same expiry.
        if (fareExpiredDialog == null) {
            scheduleFareExpiry()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the dialog from firing while the screen is not visible; onStart re-arms the timer
        // using the time that remains then.
        fareExpiredTimerHandler.removeCallbacks(fareExpiredRunnable)
    }

    internal fun scheduleFareExpiry() {
        // Clears any earlier post so only one expiry runnable is ever queued.
        fareExpiredTimerHandler.removeCallbacks(fareExpiredRunnable)

        // Show the expiry dialog once the remaining time has passed, or right away if none is left.
        when {
            // With 30000 ms remaining, the runnable runs 30 seconds later; with 0 or a negative
            // value, it is posted at once.
            serviceTypesRepository.getEstimatesRemainingMillis() > 0L -> {
                fareExpiredTimerHandler.postDelayed(
                    fareExpiredRunnable,
                    serviceTypesRepository.getEstimatesRemainingMillis(),
                )
            }

            else -> fareExpiredTimerHandler.post(fareExpiredRunnable)
        }
    }
}

/*
 * Lets the user pick one payment method from a BookingPaymentsListFragment and acts on the pick
 * when Done is pressed. The fragment reports picks through onPaymentMethodSelected, and
 * onOptionsItemSelected then either cancels, asks SingleChoicePaymentViewModel to switch a ride's
 * payment or set a business default, or writes the pick into bookingRepository. View model results
 * arrive through stateLiveData in handleViewState, which closes the screen or shows errors.
 * Companion factories build the launching intents, and the lazy fields read those extras back, so
 * each factory's extras decide which path Done takes.
 */
package com.drabevia.android.taximagic.view.activity.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.util.CheckoutSoundPlayer
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.fragments.payment.BookingPaymentsListFragment
import com.drabevia.android.taximagic.view.state.SingleChoicePaymentViewState
import com.drabevia.android.taximagic.view.viewmodel.SingleChoicePaymentViewModel
import listeners.PaymentMethodChangeListener
import logging.Logger2

class SingleChoicePaymentMethodActivity : BasePaymentMethodsActivity(), PaymentMethodChangeListener {

    /**
     * Defaults to true when the extra is absent; of the factories only createPrimaryIntent sets
     * it, to false.
     */
    private val isPrimaryPayment by lazy {
        this.intent.getBooleanExtra(EXTRA_IS_PRIMARY_PAYMENT, true)
    }
    /**
     * Only intentFor sets this extra; when it is true, Done sets the business default through the
     * view model.
     */
    private val isBusinessPayment by lazy {
        this.intent.getBooleanExtra(EXTRA_IS_BUSINESS_PAYMENT, false)
    }
    /**
     * Stays 0 unless createSwitchIntent supplied a ride id; any value above 0 puts the screen in
     * ride-switch mode for Done, the ride observers and the fragment's inRide flag.
     */
    val paymentSwitchForRideId: Int by lazy {
        this.intent.getIntExtra(EXTRA_PAYMENT_SWITCH_FOR_RIDE_ID, 0)
    }
    /**
     * Stays -1 when no method was preselected, so no real selection can match it and any pick
     * counts as a change.
     */
    private val initialPaymentId by lazy {
        this.intent.getIntExtra("payment_method_id", -1)
    }
    val isEhailRide: Boolean by lazy {
        this.intent.getBooleanExtra(EXTRA_IS_EHAIL_RIDE, false)
    }

    /**
     * Null until the fragment reports a pick; Done with nothing picked cancels the screen.
     */
    private var updatedPayment: CSPaymentMethod? = null
    val viewModel: SingleChoicePaymentViewModel by viewModels()

    /**
     * True from the start of a ride switch until PaymentSwitched or PaymentSwitchFailed arrives;
     * it keeps ActiveRideFinished from closing the screen while a switch is pending.
     */
    private var updatingPaymentInProgress: Boolean = false

    private fun handleViewState(state: SingleChoicePaymentViewState?) {
        if (state == null) {
            return
        }
        Logger2.d(TAG, "handleViewState ${state::class.java.simpleName}")

        // Every state first hides the progress dialog, which is why the PayPal branch shows it
        // again.
        dismissProgressDialog()
        when (state) {

            is SingleChoicePaymentViewState.DefaultPaymentSet -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            is SingleChoicePaymentViewState.SetDefaultPaymentFailed -> {
                val message = getString(R.string.failed_to_set_default_payment_method, state.message)
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }

            is SingleChoicePaymentViewState.CompletePayPalData -> {
                showProgressDialog(null)
                // The progress dialog stays up while device data is collected, and
                // CompletePayPalAction receives this activity and the state.
                collectDeviceData(state.clientToken, CompletePayPalAction(this, state), null)

            }

            is SingleChoicePaymentViewState.PaymentSwitchFailed -> {
                updatingPaymentInProgress = false
                // A null error message falls back to the general connection error; pressing OK
                // cancels and closes the screen.
                val error = state.errorMessage ?: getString(R.string.general_connection_error)

                val dialogBuilder = ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
                    setMessageHtml(error)
                    setNegativeButtonRes(R.string.ok) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
                dialogBuilder.show()
            }
            is SingleChoicePaymentViewState.PaymentSwitched -> {
                updatingPaymentInProgress = false
                if (state.playSound) {
                    CheckoutSoundPlayer.playCheckoutSound(this)
                }
                val message = getString(R.string.payment_switched)
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_OK)
                finish()
            }

            is SingleChoicePaymentViewState.ActiveRideFinished -> {
                // If the ride ends while no switch is pending, the screen cancels and closes;
                // during a switch it waits for the switch result instead.
                if (!updatingPaymentInProgress) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    /**
     * Only records the pick; nothing is saved or sent until Done is pressed.
     */
    override fun onPaymentMethodSelected(paymentMethod: CSPaymentMethod) {
        this.updatedPayment = paymentMethod
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar title is set only when the extra is present, which only intentFor can
        // supply.
        intent.getStringExtra(EXTRA_SCREEN_TITLE)?.let { title ->
            setupToolbarTitle(ToolbarWhiteBinding.bind(requireBinding().root).toolbar, title)
        }

        // Observing with this activity as lifecycle owner delivers states only while the activity
        // is active.
        viewModel.stateLiveData.observe(this) { state ->
            handleViewState(state)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_done, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done -> {
                // Copied to a local so the null check can smart-cast the mutable field.
                val payment = updatedPayment
                if (payment != null) {
                    // Picking the method the screen opened with changes nothing: for example,
                    // opened with id 42 and 42 picked, the result is RESULT_CANCELED.
                    if (initialPaymentId == payment.id) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                        return true
                    }
                    // The branches are checked in order and the first match wins: ride switch,
                    // business default, subsidy warning, primary, then secondary.
                    if (paymentSwitchForRideId > 0) {
                        updatingPaymentInProgress = true
                        showProgressDialog(null)
                        viewModel.switchPaymentMethod(payment, paymentSwitchForRideId, payment.isPaypal(), isEhailRide)
                    } else if (isBusinessPayment) {
                        showProgressDialog(null)
                        viewModel.setDefaultBusinessPayment(payment)
                    } else if (FeatureLogic.isSubsidyUser() && payment.isCorporate() && userSubsidyRepository.ridesRemaining == 0) {
                        ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
                            setMessageRes(R.string.aar_balance_0_warning)
                            setNegativeButtonRes(R.string.ok, null)
                        }.show()
                    } else if (isPrimaryPayment) {
                        // The primary path saves locally and closes with RESULT_OK, with no view
                        // model call.
                        bookingRepository.paymentMethod = payment
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        // corporate methods are not stored here and leave the screen open
                        if (!payment.isCorporate()) {
                            bookingRepository.secondaryPaymentMethod = payment
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                    // Done is reported as handled even on paths that keep the screen open.
                    return true
                } else {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                return true
            }

            // The toolbar home button always cancels, discarding any pick.
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Ride observers are needed only in ride-switch mode; they are registered in onStart and
        // unregistered in onStop so they stay paired.
        if (paymentSwitchForRideId > 0) {
            viewModel.registerRideObservers()
        }
    }

    override fun onStop() {
        super.onStop()
        if (paymentSwitchForRideId > 0) {
            viewModel.unregisterRideObservers()
        }
    }

    /**
     * Reads payment_method_id with the same -1 default as initialPaymentId, so the fragment's
     * preselection and the unchanged-pick check agree.
     */
    override fun getContentFragment(): Fragment {
        return BookingPaymentsListFragment.newInstance(
            intent.getIntExtra("payment_method_id", -1),
            intent.getBooleanExtra(EXTRA_CASH_AVAILABLE, true),
            intent.getBooleanExtra(EXTRA_CREDIT_CARD_AVAILABLE, true),
            intent.getBooleanExtra(EXTRA_CORPORATE_AVAILABLE, true),
            intent.getBooleanExtra(EXTRA_IS_FOR_BOOKING, false),
            inRide = paymentSwitchForRideId > 0,
            showDefault = intent.getBooleanExtra(EXTRA_SHOW_DEFAULT, true),
            allowSelectNothing = intent.getBooleanExtra(SingleChoicePaymentMethodActivity.Companion.EXTRA_ALLOW_SELECT_NOTHING, false)
        )
    }

    /**
     * Tips and promos are shown only when the screen was opened for a booking.
     */
    override fun isTipsAndPromoEnabled(): Boolean {
        return intent.getBooleanExtra(EXTRA_IS_FOR_BOOKING, false)
    }

    companion object {
        private const val TAG = "SingleChoicePaymentMethodActivity"

        /**
         * Card-only picker that sets the primary flag to false, preselects
         * bookingRepository.secondaryPaymentMethod, and so makes Done store the pick as
         * secondaryPaymentMethod.
         */
        fun createPrimaryIntent(activity: Activity) = Intent(activity, SingleChoicePaymentMethodActivity::class.java)
            .putExtra(EXTRA_CASH_AVAILABLE, false)
            .putExtra(EXTRA_CORPORATE_AVAILABLE, false)
            .putExtra(EXTRA_IS_PRIMARY_PAYMENT, false)
            .putExtra(EXTRA_CREDIT_CARD_AVAILABLE, true)
            .putExtra(EXTRA_ALLOW_SELECT_NOTHING, false)
            .apply {
                AppDependencies.bookingRepository.secondaryPaymentMethod?.let { primary ->
                    this.putExtra("payment_method_id", primary.id)
                }
            }


        /**
         * Leaves the primary flag unset, so it defaults to true and Done stores the pick as
         * bookingRepository.paymentMethod, the method it preselects.
         */
        fun createBookingIntent(activity: Activity, cashAvailable: Boolean, cardAvailable: Boolean, corporateAvailable: Boolean
        ) = Intent(activity, SingleChoicePaymentMethodActivity::class.java)
            .putExtra(EXTRA_CASH_AVAILABLE, cashAvailable)
            .putExtra(EXTRA_CORPORATE_AVAILABLE, corporateAvailable)
            .putExtra(EXTRA_CREDIT_CARD_AVAILABLE, cardAvailable)
            .putExtra(EXTRA_SHOW_DEFAULT, true)
            .putExtra(EXTRA_IS_FOR_BOOKING, true)
            // A booking without a payment method fails PaymentValidator, so nothing is not a choice.
            .putExtra(EXTRA_ALLOW_SELECT_NOTHING, false)
            .apply {
                AppDependencies.bookingRepository.paymentMethod?.let { selected ->
                    this.putExtra("payment_method_id", selected.id)
                }
            }


        /**
         * A rideId above 0 turns on ride-switch mode; a null paymentMethodId leaves nothing
         * preselected, so any pick is sent as a switch.
         */
        fun createSwitchIntent(activity: FragmentActivity, rideId: Int, paymentMethodId: Int?, isEhailRide: Boolean) = Intent(activity, SingleChoicePaymentMethodActivity::class.java)
            .putExtra(EXTRA_CASH_AVAILABLE, false)
            .putExtra(EXTRA_CORPORATE_AVAILABLE, false)
            .putExtra(EXTRA_CREDIT_CARD_AVAILABLE, true)
            .putExtra(EXTRA_SHOW_DEFAULT, true)
            .putExtra(EXTRA_IS_FOR_BOOKING, false)
            .putExtra(EXTRA_PAYMENT_SWITCH_FOR_RIDE_ID, rideId)
            .putExtra(EXTRA_ALLOW_SELECT_NOTHING, false)
            .putExtra(EXTRA_IS_EHAIL_RIDE, isEhailRide)
            .apply {
                paymentMethodId?.let {
                    this.putExtra("payment_method_id", it)
                }
            }

        /** Every choice given by the caller; the only factory that sets the business flag and a title. */
        fun intentFor(
            context: Context, cashAvailable: Boolean, corporateAvailable: Boolean, creditCardAvailable: Boolean,
            showDefault: Boolean, forBooking: Boolean, isBusinessPayment: Boolean, allowSelectNothing: Boolean,
            screenTitle: String?
        ) = Intent(context, SingleChoicePaymentMethodActivity::class.java)
            .putExtra(EXTRA_CASH_AVAILABLE, cashAvailable)
            .putExtra(EXTRA_CORPORATE_AVAILABLE, corporateAvailable)
            .putExtra(EXTRA_CREDIT_CARD_AVAILABLE, creditCardAvailable)
            .putExtra(EXTRA_SHOW_DEFAULT, showDefault)
            .putExtra(EXTRA_IS_FOR_BOOKING, forBooking)
            .putExtra(EXTRA_IS_BUSINESS_PAYMENT, isBusinessPayment)
            .putExtra(EXTRA_ALLOW_SELECT_NOTHING, allowSelectNothing)
            .putExtra(EXTRA_SCREEN_TITLE, screenTitle)


        /**
         * Extra keys shared by the factories and the lazy readers; the payment_method_id key is
         * written inline where it is used instead.
         */
        private const val EXTRA_PAYMENT_SWITCH_FOR_RIDE_ID = "payment_switch_for_ride_id"
        private const val EXTRA_SHOW_DEFAULT = "show_default"
        private const val EXTRA_IS_FOR_BOOKING = "is_for_booking"
        private const val EXTRA_IS_PRIMARY_PAYMENT = "is_primary_payment"
        private const val EXTRA_IS_BUSINESS_PAYMENT = "is_business_payment"
        private const val EXTRA_IS_EHAIL_RIDE = "is_ehail_ride"
        private const val EXTRA_CASH_AVAILABLE = "cash_available"
        private const val EXTRA_CREDIT_CARD_AVAILABLE = "credit_card_available"
        private const val EXTRA_CORPORATE_AVAILABLE = "corporate_available"
        private const val EXTRA_ALLOW_SELECT_NOTHING = "allow_select_nothing"
        private const val EXTRA_SCREEN_TITLE = "screen_title"

    }
}

/*
 * Shows the outcome of paying for a ride: it reads the amount, ride, user block and payment method
 * from the launching intent, puts a payment method fragment in the container and asks
 * PaymentViewModel to start. Each PaymentState the view model publishes goes through
 * updatePaymentStatus, which toggles the status text, icon, progress bar and buttons for that
 * state. formattedAmount is set once in onCreate and reused by later state changes. Launchers
 * should build the intent with createIntent so every extra onCreate reads is present. The event
 * bus is registered only between onStart and onStop.
 */
package com.drabevia.android.taximagic.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.drabevia.android.taximagic.util.AnalyticsLogger

import callbacks.CancelClickListener

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R

import androidx.core.content.ContextCompat

import payment.PaymentMethodArgsFactory
import payment.PaymentMethodFragment

import paymentstate.PaymentState

import reconciliation.PaymentViewModel


class ReconciliationActivity : TaxiMagicBaseFragmentActivity() {

    /**
     * Kept so the Processing and Error states can put the original amount back after the Success
     * state has replaced it with the zero-amount text.
     */
    private var formattedAmount: String? = null
    /**
     * Obtained from ViewModelProvider, so the same instance survives configuration changes while
     * the observer is re-attached to each new activity.
     */
    private lateinit var viewModel: PaymentViewModel

    public override fun onBackPressed() {
        // Logs the dismissal before the default back handling finishes the activity.
        AnalyticsLogger.logEvent("booking", "reconcileDismissed", 1.0f)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reconciliation)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, false)

        viewModel = ViewModelProvider(this)[PaymentViewModel::class.java]
        // Throws if the activity was started without extras; createIntent always supplies them.
        val intentExtras = intent.extras!!

        // Null states are skipped, so only a real PaymentState reaches updatePaymentStatus.
        viewModel.getPaymentState().observe(this, Observer { paymentState ->
            if (paymentState != null) {
                updatePaymentStatus(this, paymentState)
            }
        })

        formattedAmount = intentExtras.getString(FORMATTED_AMOUNT_KEY)
        findViewById<TextView>(R.id.tvAmountDue)!!.text = formattedAmount

        val paymentMethodId = intentExtras.getInt(PAYMENT_METHOD_ID_KEY)
        val fragment: Fragment = PaymentMethodFragment()
        fragment.arguments = PaymentMethodArgsFactory.createArgs(paymentMethodId, false, true, false, false)
        // On recreation the fragment manager restores the fragment it already holds, so it is
        // added only on first creation to avoid a second copy in the container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
        .add(R.id.container, fragment)
        .commit()

        // The Done button is wired up now, but only the Success branch makes it visible.
        findViewById<Button>(R.id.btnDone).setOnClickListener(CancelClickListener(this))

        // Runs after the observer is attached. A missing int extra reads as 0 here.
        viewModel.initialize(
            intentExtras.getInt(PAYMENT_METHOD_ID_KEY),
            intentExtras.getInt(RIDE_ID_KEY),
            intentExtras.getInt(USER_BLOCK_ID_KEY))
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the bus holds no reference to the activity once it
        // stops.
        AppDependencies.eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        AppDependencies.eventBus.unregister(this)
    }

    companion object {
        private const val RIDE_ID_KEY = "ride_id"
        private const val USER_BLOCK_ID_KEY = "user_block_id"
        private const val PAYMENT_METHOD_ID_KEY = "payment_method_id"
        private const val FORMATTED_AMOUNT_KEY = "formatted_amount"

        /**
         * The literal keys below must stay equal to the private constants, because onCreate reads
         * the extras through those constants.
         */
        fun createIntent(context: Context, userBlockId: Int, rideId: Int, formattedAmount: String, billingPaymentMethodId: Int): Intent {
            return Intent(context, ReconciliationActivity::class.java).apply {
                putExtra("user_block_id", userBlockId)
                putExtra("formatted_amount", formattedAmount)
                putExtra("ride_id", rideId)
                putExtra("payment_method_id", billingPaymentMethodId)
            }
        }

        /**
         * A companion function that takes the activity explicitly; with(activity) makes
         * findViewById, getString and formattedAmount resolve against it.
         */
        private fun updatePaymentStatus(activity: ReconciliationActivity, paymentState: PaymentState) {
            with(activity) {
                when (paymentState) {
                    is PaymentState.PaymentStateProcessing -> {
                        // A null or empty description selects the text without a card detail; any
                        // other value is formatted into payment_status_description.
                        when (paymentState.description.isNullOrEmpty()) {
                            true -> findViewById<TextView>(R.id.tvPaymentStatusDescription)!!.text =
                                    getString(R.string.payment_status_description_no_cc)
                            false -> findViewById<TextView>(R.id.tvPaymentStatusDescription)!!.text =
                                    getString(R.string.payment_status_description, paymentState.description)
                        }

                        findViewById<ProgressBar>(R.id.pbProcessing)!!.visibility = View.GONE
                        // Puts the original amount back in case an earlier Success replaced it
                        // with the zero amount.
                        findViewById<TextView>(R.id.tvAmountDue)!!.text = formattedAmount
                        findViewById<TextView>(R.id.tvPaymentStatus)!!.visibility = View.GONE
                        findViewById<TextView>(R.id.tvPaymentStatusDescription)!!.visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivPaymentStatus)!!.visibility = View.INVISIBLE
                    }

                    is PaymentState.PaymentStateFailed -> {
                        // This state shows the spinner with the payment_processing text in the
                        // brand color and hides both the description and the icon.
                        findViewById<TextView>(R.id.tvPaymentStatus)!!.text = getString(R.string.payment_processing)
                        findViewById<TextView>(R.id.tvPaymentStatus)!!.setTextColor(ContextCompat.getColor(activity, R.color.brand_color))
                        findViewById<TextView>(R.id.tvPaymentStatus)!!.visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivPaymentStatus)!!.visibility = View.GONE
                        findViewById<TextView>(R.id.tvPaymentStatusDescription)!!.visibility = View.GONE
                        findViewById<ProgressBar>(R.id.pbProcessing)!!.visibility = View.VISIBLE
                    }

                    is PaymentState.PaymentStateSuccess -> {
                        // Safe calls here, unlike the other lookups, leave the state change
                        // working if the layout lacks either button.
                        findViewById<Button>(R.id.btnDone)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnAddPaymentMethod)?.visibility = View.GONE
                        findViewById<ProgressBar>(R.id.pbProcessing)!!.visibility = View.GONE
                        findViewById<TextView>(R.id.tvPaymentStatusDescription)!!.text = getString(R.string.payment_success)
                        findViewById<TextView>(R.id.tvPaymentStatus)!!.visibility = View.GONE
                        findViewById<TextView>(R.id.tvAmountDue)!!.setTextColor(ContextCompat.getColor(activity, R.color.brand_color))
                        // After payment the amount due reads as the zero amount, shown in the
                        // brand color.
                        findViewById<TextView>(R.id.tvAmountDue)!!.text = getString(R.string.zero_amount)
                        findViewById<TextView>(R.id.tvPaymentStatusDescription)!!.visibility = View.VISIBLE
                    }

                    is PaymentState.PaymentStateError -> {
                        // The error message is formatted into payment_failed and shown under the
                        // error icon.
                        findViewById<TextView>(R.id.tvPaymentStatusDescription)!!.text = getString(R.string.payment_failed, paymentState.message)
                        findViewById<ProgressBar>(R.id.pbProcessing)!!.visibility = View.GONE
                        findViewById<TextView>(R.id.tvAmountDue)!!.text = formattedAmount
                        findViewById<TextView>(R.id.tvPaymentStatus)!!.visibility = View.GONE
                        findViewById<ImageView>(R.id.ivPaymentStatus)!!.setImageResource(R.drawable.ic_action_alert_error)
                        findViewById<ImageView>(R.id.ivPaymentStatus)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvPaymentStatusDescription)!!.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
        }
    }
}

/*
 * Lets the user settle a ride payment that failed, by showing the amount due, a credit-only
 * payment-method list and a status area that follows the state of ReconcileViewModel. createIntent
 * packs the ride, payment method, user block and formatted amount as extras, and onCreate reads
 * them back. onCreate starts observing the view model's state before it asks for the reconcile, so
 * every state change reaches handleViewState. formattedAmount is kept in a field so that the
 * failure states can show the amount again after a Success state has set it to zero.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityReconciliationBinding
import com.drabevia.android.taximagic.databinding.FragmentPaymentsListBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.view.fragments.payment.PaymentsListFragment
import com.drabevia.android.taximagic.view.fragments.payment.ReconcilePaymentsListFragment
import com.drabevia.android.taximagic.view.state.ReconcileViewState
import com.drabevia.android.taximagic.view.viewmodel.ReconcileViewModel
import androidx.core.content.ContextCompat
import logging.Logger2

class ReconciliationActivity : TaxiMagicBaseFragmentActivity<ActivityReconciliationBinding>() {

    companion object {
        private const val FORMATTED_AMOUNT_KEY = "formatted_amount"
        private const val USER_BLOCK_ID_KEY = "user_block_id"
        private const val RIDE_ID_KEY = "ride_id"
        private const val PAYMENT_METHOD_ID_KEY = "payment_method_id"
        /**
         * The four keys must match the reads in onCreate, which relies on intent.extras being
         * present. Missing int extras come back as 0, and a missing amount comes back as null.
         */
        fun createIntent(userBlockId: Int, rideId: Int, paymentMethodId: Int, context: Context, formattedAmount: String): Intent {
            val reconcileIntent = Intent(context, ReconciliationActivity::class.java)
            reconcileIntent.putExtra(USER_BLOCK_ID_KEY, userBlockId)
            reconcileIntent.putExtra(FORMATTED_AMOUNT_KEY, formattedAmount)
            reconcileIntent.putExtra(RIDE_ID_KEY, rideId)
            reconcileIntent.putExtra(PAYMENT_METHOD_ID_KEY, paymentMethodId)
            return reconcileIntent
        }

        private const val TAG = "ReconciliationActivity"

        /**
         * Null states and any subtype without a branch change nothing. Each branch sets only the
         * views it names, so a view that a state leaves alone keeps whatever an earlier state gave
         * it.
         */
        private fun handleViewState(activity: ReconciliationActivity, viewState: ReconcileViewState?) {
            if (viewState != null) {
                Logger2.debug(TAG, "handleViewState ${viewState::class.java.simpleName}")
                if (viewState is ReconcileViewState.Started) {
                    val binding = activity.requireBinding()
                    with(binding) {
                        tvPaymentStatus.text = activity.getString(R.string.payment_processing)
                        tvPaymentStatus.setTextColor(ContextCompat.getColor(activity, R.color.brand_color))
                        tvPaymentStatus.isVisible = true
                        ivPaymentStatus.isVisible = false
                        tvPaymentStatusDescription.isVisible = false
                        pbProcessing.isVisible = true
                    }

                } else if (viewState is ReconcileViewState.Success) {
                    val binding = activity.requireBinding()
                    with(binding) {
                        btnDone.isVisible = true
                        // View binding looks up the list layout's ids inside the activity's root
                        // view. This only works while the payment list fragment's views are
                        // attached there, because bind fails when a required view is not found.
                        val paymentsListFragment = FragmentPaymentsListBinding.bind(activity.requireBinding().root)
                        paymentsListFragment.btnAddPaymentMethod.isVisible = false
                        pbProcessing.isVisible = false
                        tvPaymentStatusDescription.text = activity.getString(R.string.payment_success)
                        tvPaymentStatus.isVisible = false
                        tvAmountDue.setTextColor(ContextCompat.getColor(activity, R.color.brand_color))
                        tvAmountDue.text = activity.getString(R.string.zero_amount)
                        tvPaymentStatusDescription.isVisible = true
                    }

                } else if (viewState is ReconcileViewState.Failed) {
                    val binding = activity.requireBinding()
                    with(binding) {
                        // The card description is passed as the format argument of the failure
                        // message.
                        tvPaymentStatusDescription.text = activity.getString(R.string.payment_failed, viewState.cardDescription)
                        pbProcessing.isVisible = false
                        tvAmountDue.text = activity.formattedAmount
                        tvPaymentStatus.isVisible = false
                        ivPaymentStatus.setImageResource(R.drawable.ic_action_alert_error)
                        ivPaymentStatus.isVisible = true
                        tvPaymentStatusDescription.isVisible = true
                    }

                } else if (viewState is ReconcileViewState.PaymentFailedAfterRide) {
                    val binding = activity.requireBinding()
                    with(binding) {
                        val cardDescription = viewState.cardDescription
                        // A null or empty card description uses the message that has no card
                        // placeholder, so the text never shows an empty card name.
                        if (!cardDescription.isNullOrEmpty()) {
                            tvPaymentStatusDescription.text = activity.getString(R.string.payment_status_description, viewState.cardDescription)
                        }else{
                            tvPaymentStatusDescription.text = activity.getString(R.string.payment_status_description_no_cc)
                        }
                        pbProcessing.isVisible = false
                        tvAmountDue.text = activity.formattedAmount
                        tvPaymentStatus.isVisible = false
                        tvPaymentStatusDescription.isVisible = true
                        // isInvisible hides the icon but keeps its space, unlike isVisible =
                        // false, which removes it from the layout.
                        ivPaymentStatus.isInvisible = true
                    }

                }
            }
        }
    }

    private val viewModel: ReconcileViewModel by viewModels()
    /**
     * Set once in onCreate from the extras. It is null when the extra is absent, and then the
     * amount text is empty.
     */
    private var formattedAmount: String? = null
    /**
     * Records the dismissal metric before finishing, so leaving by back press is counted.
     */
    override fun onBackPressed() {
        metricsRecorder.onReconcileDismissed()
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbarBinding = ToolbarWhiteBinding.bind(requireBinding().root)
        setupToolbar(toolbarBinding.toolbar, isUpManual = true, changeTitle = false)
        applyWindowInsets()
        // Throws if the activity was started without extras, for example without going through
        // createIntent.
        val arguments = intent.extras!!
        // LiveData delivers values only while the activity is at least started. The latest state
        // is also delivered again after the activity is recreated.
        viewModel.state.observe(this) { viewState ->
            handleViewState(this@ReconciliationActivity, viewState)
        }

        formattedAmount = arguments.getString(FORMATTED_AMOUNT_KEY)
        requireBinding().tvAmountDue.text = formattedAmount
        // Only on first creation. After recreation the fragment manager restores the fragment, so
        // adding it again would put a second list in the container.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val paymentMethodSelectionFragment = ReconcilePaymentsListFragment().apply {
                // Only credit methods are offered, with the ride's current method preselected, and
                // the user may not select nothing.
                this.arguments = PaymentsListFragment.createArguments(
                    selectedPaymentMethod = arguments.getInt(PAYMENT_METHOD_ID_KEY),
                    cashAvailable = false,
                    creditAvailable = true,
                    corporateAvailable = false,
                    allowSelectNothing = false
                )
            }
            add(R.id.container, paymentMethodSelectionFragment)
        }
        // The click listener gets the activity so it can act on it when Done is tapped. The Done
        // button only becomes visible in the Success state.
        requireBinding().btnDone.setOnClickListener(ReconciliationDoneClickListener(this@ReconciliationActivity))

        // This runs on every onCreate, including recreation after a configuration change. The view
        // model therefore receives the reconcile request again each time the activity is created.
        viewModel.onPaymentFailedAfterRide(
            paymentMethodId = arguments.getInt(PAYMENT_METHOD_ID_KEY), rideId = arguments.getInt(RIDE_ID_KEY), userBlockId = arguments.getInt(USER_BLOCK_ID_KEY)
        )
    }
}

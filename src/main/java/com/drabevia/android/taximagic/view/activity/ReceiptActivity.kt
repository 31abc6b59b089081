/*
 * Shows the receipt for one ride. onCreate reads a RideSummary and a rating flag from the
 * launching intent, shows a loading state and asks ReceiptViewModel for the ride's details. States
 * from the view model arrive in handleViewState, which fills in the totals, charge rows, ride info
 * and rating controls. showContentState cross-fades between the progress bar, the detail scroll
 * view and the empty text. Rating and receipt actions go back through the view model, and a
 * submitted rating is returned to the caller as the activity result.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.ads.AdController
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.model.network.RideDetails
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.databinding.ActivityReceiptBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.state.ReceiptViewState
import com.drabevia.android.taximagic.view.viewmodel.ReceiptViewModel
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import logging.Logger2
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale

class ReceiptActivity : TaxiMagicBaseFragmentActivity<ActivityReceiptBinding>() {
    
    private val viewModel: ReceiptViewModel by viewModels()
    /**
     * Set from the intent in onCreate before any other use, then replaced by the loaded details'
     * own summary when that summary is present.
     */
    internal lateinit var rideSummary: RideSummary
    /**
     * Null until RideDetailsLoaded arrives; submitRating dereferences it with !!, so it assumes
     * the details have already been shown.
     */
    private var mRideDetails: RideDetails? = null
    /**
     * Holds the cross-fade currently owned by showContentState, so that a new transition can end
     * the previous one first.
     */
    private var mDataAnimators: AnimatorSet? = null
    private var showRating: Boolean = false
    internal val adController: AdController by lazy { AdController() }
    
    companion object {
        const val TAG = "ReceiptActivity"
        /**
         * This extra carries a whole serialized RideSummary rather than only an id.
         */
        const val ARG_PARAM_RIDE_SUMMARY = "ride_id"
        const val ARG_PARAM_SHOW_RATING = "show_rating"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The cast throws when the extra is missing or is not a RideSummary.
        rideSummary = intent.getSerializableExtra(ARG_PARAM_RIDE_SUMMARY) as RideSummary
        // When the caller does not pass the flag, the rating controls are shown.
        showRating = intent.getBooleanExtra(ARG_PARAM_SHOW_RATING, true)
        
        val binding = requireBinding()
        
        // The bar stays disabled until loaded details report an unrated ride.
        binding.ratingBar.isEnabled = false
        
        val toolbar: Toolbar = ToolbarWhiteBinding.bind(binding.root).toolbar
        setupToolbar(toolbar, isUpManual = true, changeTitle = true)
        applyWindowInsets()
        
        if (!showRating) {
            binding.ratingBar.visibility = View.GONE
        }
        
        binding.btnSubmitRating.setOnClickListener { submitRating() }
        binding.btnSendReceipt.setOnClickListener { requestReceipt() }

        // Running in lifecycleScope ties the ad load to this activity, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            // Shows the curb ad for this ride; hides its container when there is none
            loadAd()
        }
        
        // The observer is registered before the load starts, so the result of loadRideDetails
        // reaches handleViewState.
        viewModel.stateLiveData.observe(this, ::handleViewState)
        
        // With zero duration this switches straight to the progress bar, hiding whichever of the
        // scroll view or the empty text was showing.
        showContentState(showContent = false, animate = false, showError = false)
        
        viewModel.loadRideDetails(rideSummary.rideId)
    }
    
    /**
     * The toolbar is set up with a manual up action, so the home item is handled here by finishing
     * the activity.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    
    /**
     * Uses getBindingOrNull, so nothing happens when no binding is available.
     */
    internal fun hideCurbAd() {
        Logger2.debug(TAG, "hideCurbAd")
        getBindingOrNull()?.adContainer?.visibility = View.GONE
    }
    
    /**
     * Picks an outgoing view v and an incoming view s. On error the progress bar fades out and the
     * empty text fades in. On content the progress bar gives way to the scroll view. Otherwise the
     * progress bar fades in over the scroll view if it is visible, or else over the empty text.
     */
    private fun showContentState(showContent: Boolean, animate: Boolean, showError: Boolean) {
        val binding = requireBinding()
        
        // Ending a running set jumps it to its final values and fires its onAnimationEnd, so the
        // earlier outgoing view is set to GONE before the new fade begins.
        mDataAnimators?.takeIf { it.isRunning }?.end()
        
        // A zero duration still fires the start and end callbacks, so the visibility changes
        // happen at once.
        val animatorDuration: Long = if (animate) 500 else 0
        
        val v: View = if (showError) {
            binding.progressBar
        } else if (showContent) {
            binding.progressBar
        } else {
            if (binding.scrollDetailViews.visibility == View.VISIBLE) {
                binding.scrollDetailViews
            } else {
                binding.emptyText
            }
        }
        
        val s: View = if (showError) {
            binding.emptyText
        } else if (showContent) {
            binding.scrollDetailViews
        } else {
            binding.progressBar
        }
        
        val viewAnimator1 = ObjectAnimator.ofFloat(s, "alpha", 0f, 1f)
        val viewAnimator2 = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f)
        
        mDataAnimators = AnimatorSet()
        mDataAnimators?.playTogether(viewAnimator1, viewAnimator2)
        mDataAnimators?.duration = animatorDuration
        
        // The incoming view becomes VISIBLE as the fade starts, and the outgoing one becomes GONE
        // only when it ends. A cancelled fade leaves both visibilities as they were.
        mDataAnimators?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                s.visibility = View.VISIBLE
            }
            
            override fun onAnimationEnd(animation: Animator) {
                v.visibility = View.GONE
            }
            
            override fun onAnimationCancel(animation: Animator) {
            }
            
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        
        mDataAnimators?.start()
    }
    
    private fun submitRating() {
        val binding = requireBinding()
        // The float star value is truncated; for example 3.5 stars is sent as 3.
        val rating = binding.ratingBar.rating.toInt()
        // Only positive ratings are recorded as metrics, but a zero rating is still submitted
        // below.
        if (rating > 0) {
            metricsRecorder.recordRating()
        }
        
        viewModel.submitRating(rideSummary.rideId, rating, binding.etComments.text.toString())
        
        // Keeps the cached details in step with what was just submitted.
        mRideDetails!!.rideSummary!!.rating = rating
        
        // Hiding the inputs and making the bar read-only leaves no way to submit a second rating
        // from this screen.
        binding.btnSubmitRating.visibility = View.GONE
        binding.etComments.visibility = View.GONE
        binding.ratingBar.setIsIndicator(true)
        binding.ratingBar.isEnabled = false
        
        // The launching intent is reused as the result data, with the rating added under "rating".
        setResult(Activity.RESULT_OK, intent.putExtra("rating", rating))
    }
    
    private fun requestReceipt() {
        viewModel.requestReceipt(rideSummary.rideId)
    }
    
    private fun handleViewState(state: ReceiptViewState) {
        Logger2.debug(TAG, "handleViewState ${state::class.java.simpleName}")
        when (state) {
            is ReceiptViewState.ReceiptRequested -> {
                // Both success and failure relabel the button as a resend, so the user can try
                // again.
                requireBinding().btnSendReceipt.text = getString(R.string.resend_receipt)
                Toast.makeText(this, getString(R.string.receipt_sent), Toast.LENGTH_SHORT).show()
            }
            
            is ReceiptViewState.ReceiptRequestFailed -> {
                requireBinding().btnSendReceipt.text = getString(R.string.resend_receipt)
                ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
                    setTitleRes(R.string.sending_receipt_failed)
                    setMessageRes(R.string.sending_receipt_failed_message)
                    setNegativeButtonRes(R.string.ok, null)
                    show()
                }
            }
            
            is ReceiptViewState.RideDetailsLoaded -> {
                val details = state.details
                mRideDetails = details
                
                val binding = requireBinding()
                
                // Later reads such as isPaymentFailed then use the server's summary instead of the
                // one passed in the intent.
                details?.rideSummary?.let { rideSummary = it }
                
                val inflater = LayoutInflater.from(this)
                
                val s = getString(R.string.receipt_cash_text)
                
                // A non-null paymentType that is a substring of the receipt_cash_text resource
                // selects the cash layout, which shows only that text. A null paymentType falls
                // through to the priced branch, and null details throw here.
                if (details!!.paymentType?.let { s.contains(it) } == true) {
                    binding.bigTotal.text = getString(R.string.receipt_cash_text)
                    binding.tvConfirmation.visibility = View.GONE
                    binding.confirmationNumber.visibility = View.GONE
                    binding.itemizedList.visibility = View.GONE
                } else {
                    // The symbol always comes from the US locale, whatever the device locale is.
                    val currSymbol = Currency.getInstance(Locale.US).getSymbol(Locale.US)
                    
                    // This is the same view as binding.itemizedList, looked up by id; charge rows
                    // and the total row are appended to it.
                    val parentContainerLl = findViewById<LinearLayout>(R.id.itemizedList) as ViewGroup
                    var totalCharge: BigDecimal
                    var totalChargeString: String?
                    
                    if (details.copay!! >= 0) {
                        binding.bigTotal.text = getString(R.string.receipt_copay_text, CommonUtils.formatTwoDecimals(details.copay))
                        binding.bigTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                        totalChargeString = String.format("%s%.2f", currSymbol, details.copay)
                        
                        details.companyMetadata?.let { companyMetadata ->
                            for ((key, value) in companyMetadata) {
                                val company_metadata_value = value?.toString()
                                // Entries with an empty key or a null or empty value get no row.
                                if (key.isEmpty() || company_metadata_value == null || company_metadata_value.isEmpty()) {
                                    continue
                                }
                                val companyMetaV = inflater.inflate(R.layout.ride_charge_row, binding.companyMetadataContainer, false)
                                companyMetaV.findViewById<TextView>(R.id.charge_label).text = key
                                companyMetaV.findViewById<TextView>(R.id.charge_amount).text = company_metadata_value
                                binding.companyMetadataContainer.addView(companyMetaV)
                            }
                        }
                    } else {
                        // The running total starts at 0.00 and adds every charge, negative ones
                        // included. For example, charges of 10.00, 2.50 and -1.00 sum to 11.50.
                        totalCharge = BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                        
                        for (drabeVia in details.paymentDetails!!.rideCharges!!) {
                            val v = inflater.inflate(R.layout.ride_charge_row, parentContainerLl, false)
                            val label = v.findViewById<TextView>(R.id.charge_label)
                            val amount = v.findViewById<TextView>(R.id.charge_amount)
                            
                            label.text = drabeVia.chargeLabel
                            // For a negative charge, the minus sign is moved in front of the
                            // currency symbol and the amount is shown in the brand color.
                            if (drabeVia.chargeAmount < BigDecimal.ZERO) {
                                amount.setTextColor(ContextCompat.getColor(this, R.color.brand_color))
                                val chargeAmount = CommonUtils.formatAmount(drabeVia.chargeAmount)
                                val negativeString = chargeAmount.replace("-", "")
                                val updatedChargeAmount = String.format("-%s%s", currSymbol, negativeString)
                                amount.text = updatedChargeAmount
                            } else {
                                val updatedChargeAmount = String.format("%s%s", currSymbol, CommonUtils.formatAmount(drabeVia.chargeAmount))
                                amount.text = updatedChargeAmount
                            }
                            parentContainerLl.addView(v)
                            totalCharge = totalCharge.add(drabeVia.chargeAmount)
                        }
                        
                        // The divider separates the itemized charges from the total row added
                        // below.
                        parentContainerLl.addView(inflater.inflate(R.layout.dashed_divider, parentContainerLl, false))
                        
                        binding.bigTotal.text = String.format("%s%s", currSymbol, CommonUtils.formatAmount(totalCharge))
                        totalChargeString = String.format("%s%s", currSymbol, CommonUtils.formatAmount(totalCharge))
                        
                        // Only this itemized branch makes the send-receipt button visible.
                        binding.btnSendReceipt.visibility = View.VISIBLE
                    }
                    
                    // Both the copay and the itemized paths end with this bold total row, whose
                    // label is formatted with the payment type.
                    val v = inflater.inflate(R.layout.ride_charge_row, parentContainerLl, false)
                    val label = v.findViewById<TextView>(R.id.charge_label)
                    val amount = v.findViewById<TextView>(R.id.charge_amount)
                    
                    // A failed payment strikes through the total and appends a declined row after
                    // it.
                    if (rideSummary.isPaymentFailed) {
                        amount.setPaintFlags(amount.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                    }
                    
                    label.text = getResources().getString(R.string.total, details.paymentType)
                    label.setTypeface(null, Typeface.BOLD)
                    
                    amount.text = totalChargeString
                    amount.setTypeface(null, Typeface.BOLD)
                    
                    parentContainerLl.addView(v)
                    
                    val totalCharge22 = rideSummary.isPaymentFailed
                    if (totalCharge22) {
                        val p = inflater.inflate(R.layout.payment_declined_row, parentContainerLl, false)
                        parentContainerLl.addView(p)
                    }
                }
                
                // This also runs for cash rides and throws when the details carry no rideSummary.
                binding.confirmationNumber.text = details.rideSummary!!.confirmationNumber
                
                binding.tvFleet.text = details.fleetName
                binding.tvVehicle.text = details.vehicleNumber
                // The pattern gives the month-day-year date and a 12-hour time with an AM/PM
                // marker, formatted in the device's default time zone.
                binding.tvDate.text = SimpleDateFormat("MM-dd-yyyy h:mm a").format(CommonUtils.parseUtcDate(details.rideSummary!!.pickupTimeUtc))
                
                // The PayPal rows are made visible only for a non-empty value; otherwise they keep
                // their layout visibility.
                if (!TextUtils.isEmpty(details.paymentDetails!!.payPalTransactionId)) {
                    binding.tvPayPalTransactionId.visibility = View.VISIBLE
                    binding.payPalTransactionId.visibility = View.VISIBLE
                    binding.payPalTransactionId.text = details.paymentDetails!!.payPalTransactionId
                }
                
                if (!TextUtils.isEmpty(details.paymentDetails!!.payPalPayerId)) {
                    binding.tvPaypalTitle.visibility = View.VISIBLE
                    binding.payPalPayerId.visibility = View.VISIBLE
                    binding.payPalPayerId.text = details.paymentDetails!!.payPalPayerId
                }
                
                binding.tvDriver.text = details.driverName
                
                val rating = details.rideSummary!!.rating
                
                // A stored rating of 0 means the ride is unrated, so the inputs open. Submit stays
                // disabled until a positive star value is chosen. Any other stored value is only
                // displayed.
                if (showRating) {
                    if (rating == 0) {
                        binding.etComments.visibility = View.VISIBLE
                        binding.btnSubmitRating.visibility = View.VISIBLE
                        binding.btnSubmitRating.isEnabled = false
                        binding.ratingBar.setIsIndicator(false)
                        binding.ratingBar.isEnabled = true
                        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                            binding.btnSubmitRating.isEnabled = rating > 0
                        }
                    } else {
                        binding.ratingBar.rating = details.rideSummary!!.rating.toFloat()
                    }
                }
                
                // Fades from the progress bar to the filled-in details.
                showContentState(showContent = true, animate = true, showError = false)
            }
            
            is ReceiptViewState.RideDetailsLoadingFailed -> {
                // Fades the progress bar out and the empty text in.
                showContentState(showContent = false, animate = true, showError = true)
            }
        }
    }
}

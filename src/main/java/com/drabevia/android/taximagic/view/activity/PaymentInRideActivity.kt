/*
 * Shows the fare breakdown for a ride in progress and submits payment for it. onCreate reads the
 * fare, ride id and booking fee from the launching Intent, fills the editable fare field and asks
 * the view model for the ride's credits. The results come back through the observed LiveData into
 * handleViewState. refreshFareBreakdown turns the fare text, the active ride's tip, the loaded
 * credits and the booking fee into the shown amounts and into totalToSend, which submitPayment
 * hands to the view model. toggleProgress cross-fades between the progress bar and the payment
 * form while a request is pending.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.databinding.ActivityPaymentBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.util.SlideAnimations
import com.drabevia.android.taximagic.view.state.PaymentInRideViewState
import com.drabevia.android.taximagic.view.viewmodel.PaymentInRideViewModel
import logging.Logger2
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.util.Currency
import java.util.Locale

class PaymentInRideActivity : TaxiMagicBaseFragmentActivity<ActivityPaymentBinding>() {
    /**
     * Gives two decimals for display and also parses the fare text back, so the shown and parsed
     * formats stay the same.
     */
    private val FARE_FORMAT = DecimalFormat("0.00")
    /**
     * Amount that submitPayment sends. It is only reassigned by refreshFareBreakdown and stays
     * 0.00 until the first recompute.
     */
    private var totalToSend: BigDecimal = BigDecimal(0).setScale(2, RoundingMode.HALF_EVEN)
    private var fare: BigDecimal? = null
    private var currencySymbol: String? = null

    private var bookingFee: BigDecimal? = null
    /**
     * Kept so the next toggleProgress call can end a fade that is still running.
     */
    private var mDataAnimators: AnimatorSet? = null
    private var rideId = 0
    /**
     * Stays 0.00 until CreditsForRideLoaded arrives, so the first breakdown and any breakdown
     * after a failed load apply no credit.
     */
    private var availableCredits =
        BigDecimal(0).setScale(2, RoundingMode.HALF_EVEN)


    private val viewModel: PaymentInRideViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowInsets()
        val locale: Locale = Locale.US
        // The US symbol is put in front of the fare text and stripped again before parsing, so
        // both steps must use this same string.
        currencySymbol = Currency.getInstance(locale).getSymbol(locale)
        val extras = intent
        // All three keys must be present. param_booking_fee is not checked and falls back to 0.0,
        // which gives a fee of 0.00.
        if (extras
                .hasExtra("fare_amount") && extras.hasExtra("rideId") && extras.hasExtra("param_booking_fee_desc")
        ) {
            rideId = extras.getIntExtra("rideId", 0)
            // BigDecimal(double) keeps the exact binary value, so setScale(2) is needed to round
            // it to cents.
            bookingFee = BigDecimal(extras.getDoubleExtra("param_booking_fee", 0.0))
                .setScale(2, RoundingMode.HALF_EVEN)
            val bookingFeeDescription = extras.getStringExtra("param_booking_fee_desc")
            // The credits arrive later through stateLiveData, so the breakdown below is first
            // computed with zero credit.
            viewModel.fetchRideCredits(rideId)
            fare = BigDecimal(extras.getDoubleExtra("fare_amount", 0.0))
            fare = fare!!.setScale(2, RoundingMode.HALF_EVEN)
            // With both flags false and no animation, the progress bar is shown and the form is
            // hidden at once until the credits load.
            toggleProgress(false, false, false)
            requireBinding().feeDescriptionTextview.text = bookingFeeDescription
            val value = "$currencySymbol${FARE_FORMAT.format(fare)}"
            requireBinding().fareEditText.setText(value, TextView.BufferType.EDITABLE)
            // Called directly because the text watcher is only attached further down, so this
            // setText does not trigger it.
            refreshFareBreakdown()
        }
        val toolbar = ToolbarWhiteBinding.bind(requireBinding().root).toolbar;

        setupToolbar(toolbar, true, true)



        with(requireBinding()) {
            payNowButton.setOnClickListener { submitPayment() }
            magicCreditInfoButton.setOnClickListener { onInfoIconClick(curbCreditInfoTextview) }
            docFeeInfoButton.setOnClickListener { onInfoIconClick(docFeeInfoTextview) }
            tipAmountTextview.setOnClickListener(this@PaymentInRideActivity::onInfoIconClick)
            // On tap the field becomes focusable and the soft keyboard is requested for it.
            fareEditText.setOnClickListener{
                fareEditText.isFocusable = true
                fareEditText.isFocusableInTouchMode = true


                val inputMethodManager= fareEditText.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(fareEditText,0)


            }
            fareEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Each edit recomputes the whole breakdown. Text that is neither
                // DecimalFormat-parsable nor a plain double ends as a NumberFormatException here.
                override fun afterTextChanged(s: Editable?) {
                    try {
                        refreshFareBreakdown()
                    } catch (ex: NumberFormatException) {
                        // Partial input such as an empty field keeps the last totals.
                    }
                }
            })
        }

        // The observer is bound to this activity's lifecycle, so states are only delivered while
        // it is started.
        viewModel.stateLiveData.observe(this) { viewState ->
            handleViewState(viewState)
        }
    }


    private fun handleViewState(viewState: PaymentInRideViewState) {
        Logger2.debug(TAG,"handleViewState "+viewState.javaClass.simpleName)
        when (viewState) {
            is PaymentInRideViewState.PaymentSuccess -> {
                // Tells the caller that payment went through before closing.
                setResult(RESULT_OK)
                finish()
            }

            is PaymentInRideViewState.PaymentFailed -> {
                // Brings the form back with a 500 ms fade so the user can retry.
                toggleProgress(true, true, true)
                if (!viewState.message.isNullOrEmpty()) {
                    Toast.makeText(this@PaymentInRideActivity, viewState.message, Toast.LENGTH_LONG)
                        .show()
                }
            }

            is PaymentInRideViewState.CreditsForRideLoaded -> {

                availableCredits = viewState.availableCredits

                refreshFareBreakdown()

                // Shows the form again, now with the credit applied.
                toggleProgress(true, true, false)

            }

            is PaymentInRideViewState.CreditsForRideLoadingFailed -> {
                // Recomputes with the credits already held, which is 0.00 unless an earlier load
                // succeeded.
                refreshFareBreakdown()
                toggleProgress(true, true, true)
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // The up button closes without setResult, so the caller gets the default cancelled
            // result.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun toggleProgress(
        success: Boolean, animate: Boolean,
        forceShowProgress: Boolean
    ) {
        val binding = requireBinding()
        // Ending a running set fires its onAnimationEnd, so the view it was hiding is set GONE
        // before the new fade starts.
        if (mDataAnimators != null && mDataAnimators!!.isRunning()) {
            mDataAnimators!!.end()
        }
        // With no animation the set still runs with zero duration, so the listener still sets the
        // visibilities.
        val duration = if (animate) 500 else 0
        val showView: View
        val hideView: View
        // If either flag is true the payment form is shown. Only when both are false is the
        // progress bar shown.
        if (forceShowProgress || success) {
            showView = binding.paymentContainer
            hideView = binding.progressBar
        } else {
            showView = binding.progressBar
            hideView = binding.paymentContainer
        }
        val fadeIn: Animator = ObjectAnimator.ofFloat(showView, "alpha", 0f, 1f)
        val fadeOut: Animator = ObjectAnimator.ofFloat(hideView, "alpha", 1f, 0f)

        mDataAnimators = AnimatorSet()
        val sd = mDataAnimators
        sd!!.playTogether(fadeIn, fadeOut)
        sd.setDuration(duration.toLong())
        sd.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            } // Do nothing.

            override fun onAnimationEnd(animation: Animator) {
                hideView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {} // Do nothing.

            // The view must be VISIBLE when the fade-in starts, otherwise its alpha change would
            // not be seen.
            override fun onAnimationStart(animation: Animator) {
                showView.visibility = View.VISIBLE
            }
        })
        sd.start()
    }

    fun onInfoIconClick(v: View) {
        val binding = requireBinding()
        // Slides the matching info text up if it is on screen and down if it is not. Views with
        // other ids are ignored.
        when (v.getId()) {
            R.id.curbCreditInfoTextview -> if (binding.curbCreditInfoTextview.isShown) {
                SlideAnimations.slideUp(Context@ this, binding.curbCreditInfoTextview)
            } else {
                SlideAnimations.slideDown(Context@ this, binding.curbCreditInfoTextview)
            }

            R.id.docFeeInfoTextview -> if (binding.docFeeInfoTextview.isShown) {
                SlideAnimations.slideUp(Context@ this, binding.docFeeInfoTextview)
            } else {
                SlideAnimations.slideDown(Context@ this, binding.docFeeInfoTextview)
            }

            else -> {}
        }
    }

    fun submitPayment() {
        // Shows the progress bar at once, without a fade, while the request is pending.
        toggleProgress(false, false, false)
        // Sends fare plus tip from the last recompute. This is not the shown total, which also
        // subtracts credit and adds the booking fee.
        val amountToSend = CommonUtils.run { totalToSend.toString().trimInput() }
        if (amountToSend.length > 0) {
            viewModel.payInRide(
                amountToSend, rideId
            )
        }
    }

    // Recomputes tip, applied credit, fees and total from the entered fare.
    fun refreshFareBreakdown() {
        // The tip comes from the active ride's status. If there is no ride or no status, no tip is
        // added.
        val activeRide = AppDependencies.activeRideRepository.getActiveRide()
        val tips = if (activeRide?.rideStatus != null) activeRide.rideStatus!!.getTips() else null
        val binding = requireBinding()
        val fareString: String = binding.fareEditText.text.toString()
        // Strips the symbol so only the number is parsed. A field the user typed without the
        // symbol parses the same way.
        val fareValue = fareString.replace(currencySymbol!!, "")
        fare = try {
            BigDecimal(FARE_FORMAT.parse(fareValue).toDouble()).setScale(
                2,
                RoundingMode.HALF_EVEN
            )
        } catch (ex: ParseException) {
            ex.printStackTrace()
            BigDecimal(fareValue.toDouble()).setScale(2, RoundingMode.HALF_EVEN)
        }

        val tipsAmount =
            if (tips != null) BigDecimal(tips.value) else BigDecimal(0)
        val amountWithTip: BigDecimal
        // In PERCENT mode the tip value is a percentage: 15 becomes 0.15 and, on a fare of 20.00,
        // gives 3.00. The rate is rounded to two decimals first, so 12.5 becomes 0.12 under
        // HALF_EVEN. In any other mode the value is added as a fixed amount.
        amountWithTip = if (tips != null && tips.mode == Tips.TipsMode.PERCENT) {
            val tipsAmountInFiat = tipsAmount.divide(BigDecimal(100), 2, RoundingMode.HALF_EVEN)
            (if (fare != null) tipsAmountInFiat.multiply(fare) else tipsAmountInFiat)
                .setScale(2, RoundingMode.HALF_EVEN)
        } else tipsAmount
        val totalFareAndTip = fare!!.add(amountWithTip).setScale(2, RoundingMode.HALF_EVEN)
        // Example: credits 10.00, fare plus tip 23.00 and fee 2.50 give -15.50, which the next
        // line clamps to 0.00 for the remaining-credit text.
        val creditsAfterPayment = availableCredits.subtract(totalFareAndTip)
            .let { if (bookingFee != null) it.subtract(bookingFee) else it }
            .setScale(2, RoundingMode.HALF_EVEN)
        val creditsAfterPaymentWithoutNegativeNumber = creditsAfterPayment.max(BigDecimal(0))

        // Credit covers at most fare plus tip minus the fee. With the numbers above, min(10.00,
        // 20.50) gives 10.00.
        val creditApplied = availableCredits.min(
            (if (bookingFee != null) totalFareAndTip.subtract(bookingFee) else totalFareAndTip)
                .setScale(2, RoundingMode.HALF_EVEN)
        )

        binding.curbCreditInfoTextview.text =
            java.lang.String.format(
                "%s%s%s",
                getString(R.string.magic_credit_description),
                currencySymbol,
                CommonUtils.formatAmount(creditsAfterPaymentWithoutNegativeNumber)
            )

        binding.curbCreditAmountTextview.text =
            java.lang.String.format(
                "-%s%s",
                currencySymbol,
                CommonUtils.formatAmount(creditApplied)
            )


        binding.tipAmountTextview.text =
            java.lang.String.format(
                "%s%s",
                currencySymbol,
                CommonUtils.formatAmount(amountWithTip)
            )

        binding.docFeeAmountTextview.text =
            java.lang.String.format(
                "%s%s",
                currencySymbol,
                CommonUtils.formatAmount(bookingFee)
            )

        // Continuing the example: 23.00 minus 10.00 credit is 13.00, and adding the 2.50 fee shows
        // a total of 15.50.
        val totalAfterCredit =
            totalFareAndTip.subtract(creditApplied).setScale(2, RoundingMode.HALF_EVEN)
        binding.totalAmountTextview.text =
            java.lang.String.format(
                "%s%s", currencySymbol, CommonUtils.formatAmount(
                    if (bookingFee != null) totalAfterCredit.add(bookingFee) else totalAfterCredit
                )
            )


        // Always fare plus tip, with credit and fee left out. In the example this is 23.00.
        totalToSend = fare!!.add(amountWithTip).setScale(2, RoundingMode.HALF_EVEN)
    }

    companion object {
        const val TAG = "PaymentInRideActivity"
    }
}

/*
 * Shows a ride's payment summary with fare, tip, booking fee and applied credits, and sends the
 * payment for that ride. onCreate reads the fare, ride id and fee from the intent, loads saved
 * tips, asks the payment service for credits and shows the progress view. Results come back as
 * event-bus events, which reach this activity only between onResume and onPause. updateAmounts
 * recomputes every displayed amount and totalToSend from the fare field, the tips, the fee and the
 * credits, and is rerun whenever any of these change. crossFadeViews switches between the progress
 * bar and the payment form around each request.
 */
package com.drabevia.android.taximagic.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import anim.InfoViewAnimations
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.Tips
import events.CreditsRetrievedEvent
import events.PaymentResultEvent
import kotlinx.android.synthetic.main.activity_payment.*
import prefs.TipsFactory
import util.FormatUtils
import com.squareup.otto.Subscribe
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.util.Currency
import java.util.Locale

class PaymentActivity : TaxiMagicBaseFragmentActivity() {
    private var bookingFee: BigDecimal? = null
    private var currencySymbol: String? = null
    private var fare: BigDecimal? = null
    private var mDataAnimators: AnimatorSet? = null
    private var rideId = 0
    private var tips: Tips? = null
    /**
     * Always renders two decimals, so a fare of 12.5 is shown as "12.50".
     */
    private val FARE_FORMAT = DecimalFormat("0.00")
    /**
     * Amount handed to the payment service; updateAmounts overwrites it with fare plus tip.
     */
    private var totalToSend = BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_EVEN)
    /**
     * Stays zero until a successful credits event arrives, so amounts computed earlier apply no
     * credit.
     */
    private var availableCredits = BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_EVEN)

    private fun openTipsScreen() {
        val intent = Intent(this, SlidingBounceTipActivity::class.java)
        val currentTips = tips
        if (currentTips != null) {
            intent.putExtra("tips", currentTips)
        }
        // Request code 6 is matched in onActivityResult
        startActivityForResult(intent, 6)
        overridePendingTransition(R.anim.activity_fade_in, 0)
    }

    private fun submitPayment() {
        // Hides the form behind the progress bar at once; onPaymentEvent brings the form back on
        // failure or finishes the activity on success.
        crossFadeViews(false, false, false)
        val amount = FormatUtils.normalizeAmount(totalToSend.toString())
        // The payment request is made only when the normalized amount string is not empty.
        if (amount.isNotEmpty()) {
            AppDependencies.paymentService().pay(amount, rideId)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result carrying a "tips" extra updates the tips and recomputes; other request
        // codes and results go to the base class.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("tips")) {
                val selectedTips = data.getParcelableExtra<Tips>("tips")
                if (selectedTips != null) {
                    tips = selectedTips
                }
                updateAmounts()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        // Amounts are always shown with the US locale's currency symbol, which updateAmounts
        // strips again before parsing the fare text.
        val locale = Locale.US
        currencySymbol = Currency.getInstance(locale).getSymbol(locale)
        val intent = intent
        // All three extras must be present; otherwise no credits are fetched and the fields keep
        // their layout defaults.
        if (intent.hasExtra("fare_amount") && intent.hasExtra("rideId") && intent.hasExtra("param_booking_fee_desc")) {
            rideId = intent.getIntExtra("rideId", 0)
            tips = TipsFactory.loadTips()
            bookingFee = BigDecimal(intent.getDoubleExtra("param_booking_fee", 0.0)).setScale(2, BigDecimal.ROUND_HALF_EVEN)
            val bookingFeeDescription = intent.getStringExtra("param_booking_fee_desc")
            // Answered asynchronously through onCreditsRetrieved, which also reveals the form the
            // progress bar hides below.
            AppDependencies.paymentService().fetchCredits(rideId)
            fare = BigDecimal(intent.getDoubleExtra("fare_amount", 0.0))
            fare = fare!!.setScale(2, BigDecimal.ROUND_HALF_EVEN)
            crossFadeViews(false, false, false)
            feeDescriptionTextview!!.text = bookingFeeDescription
            // Produces text such as "$20.00", which updateAmounts parses back into the fare.
            val fareText = currencySymbol + FARE_FORMAT.format(fare)
            fareEditText!!.setText(fareText, TextView.BufferType.EDITABLE)
            updateAmounts()
        }
        setupToolbar(toolbar, true)
        payNowButton.setOnClickListener { submitPayment() }
        magicCreditInfoButton.setOnClickListener { toggleInfo(curbCreditInfoTextview) }
        docFeeInfoButton.setOnClickListener { toggleInfo(docFeeInfoTextview) }
        tipAmountTextview.setOnClickListener { openTipsScreen() }
        fareEditText.setOnClickListener { updateAmounts() }
    }

    @Subscribe
    @Suppress("unused")
    fun onCreditsRetrieved(event: CreditsRetrievedEvent) {
        if (!event.hasError()) {
            val info = event.getCreditInfo()
            // Replaces any earlier credit total; on error availableCredits keeps its previous
            // value.
            availableCredits = info!!.totalCredits
            updateAmounts()
            crossFadeViews(true, true, false)
        } else {
            updateAmounts()
            // The form is shown even on error so the user can still pay without credits.
            crossFadeViews(true, true, true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    public override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume; payment or credit events posted while paused
        // are not delivered here.
        AppDependencies.eventBus.unregister(this)
    }

    @Subscribe
    @Suppress("unused")
    fun onPaymentEvent(event: PaymentResultEvent) {
        if (!event.hasError()) {
            setResult(RESULT_OK)
            finish()
        } else {
            crossFadeViews(true, true, true)
            val message = event.getErrorMessage()
            // The toast appears only for a non-empty message; the form is shown again either way.
            if (message!!.isNotEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        AppDependencies.eventBus.register(this)
    }

    /**
     * Shows or hides the given info text view (credit info or booking fee info),
     * depending on whether it is currently shown.
     * @param view the target info view
     */
    fun toggleInfo(view: View?) {
        // Views with any other id are ignored.
        when (view!!.id) {
            R.id.curbCreditInfoTextview -> {
                if (curbCreditInfoTextview!!.isShown) {
                    InfoViewAnimations.hide(this, curbCreditInfoTextview)
                } else {
                    InfoViewAnimations.show(this, curbCreditInfoTextview)
                }
            }
            R.id.docFeeInfoTextview -> {
                if (docFeeInfoTextview!!.isShown) {
                    InfoViewAnimations.hide(this, docFeeInfoTextview)
                } else {
                    InfoViewAnimations.show(this, docFeeInfoTextview)
                }
            }
        }
    }

    /**
     * This will show the data loaded layout and hide the loading progress as well as
     * cross fade between the two.
     *
     * @param dataReady If the data should be shown or hidden
     * @param withAnimation boolean flag to show animation between the progress and data containers
     * @param error boolean flag set when an error occurred; the data container is shown as well.
     */
    fun crossFadeViews(dataReady: Boolean, withAnimation: Boolean, error: Boolean) {
        // Ending the previous set runs its end listener, so its fade-out view is hidden before the
        // new fade starts.
        if (mDataAnimators != null && mDataAnimators!!.isRunning) {
            mDataAnimators!!.end()
        }
        // With a zero duration the listener still runs, so visibility changes apply at once.
        val duration = if (withAnimation) 500 else 0
        val fadeOutView: View?
        val fadeInView: View?
        if (error) {
            fadeOutView = progressBar
            fadeInView = paymentContainer
        } else if (dataReady) {
            fadeOutView = progressBar
            fadeInView = paymentContainer
        } else {
            fadeOutView = paymentContainer
            fadeInView = progressBar
        }
        val fadeInAnimator = ObjectAnimator.ofFloat(fadeInView, "alpha", 0.0f, 1.0f)
        val fadeOutAnimator = ObjectAnimator.ofFloat(fadeOutView, "alpha", 1.0f, 0.0f)
        mDataAnimators = AnimatorSet()
        mDataAnimators!!.playTogether(fadeInAnimator, fadeOutAnimator)
        mDataAnimators!!.duration = duration.toLong()
        mDataAnimators!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                fadeOutView!!.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {
                fadeInView!!.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        mDataAnimators!!.start()
    }

    /**
     * Updates the amount of magic credit used, user entered tip amount, and trip total.
     */
    fun updateAmounts() {
        // Removes the currency symbol so "$20.00" parses as 20.00.
        val fareText = fareEditText!!.text.toString().replace(currencySymbol!!, "")
        val fareValue: Double = try {
            FARE_FORMAT.parse(fareText).toDouble()
        } catch (e: ParseException) {
            e.printStackTrace()
            // If parsing fails, the raw text is tried as a plain number, then the previous fare,
            // then zero.
            fareText.toDoubleOrNull() ?: fare?.toDouble() ?: 0.0
        }
        fare = BigDecimal(fareValue).setScale(2, BigDecimal.ROUND_HALF_EVEN)
        var tipAmount = BigDecimal(tips!!.value)
        // A percent tip is a rate applied to the fare; otherwise the tip value is a fixed amount.
        if (tips!!.mode == Tips.TipsMode.PERCENT) {
            // With a 15 percent tip on a 20.00 fare: 15/100 = 0.15, and 0.15 × 20.00 gives 3.00.
            tipAmount = tipAmount.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).multiply(fare)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
        }
        val totalWithoutFee = fare!!.add(tipAmount).setScale(2, BigDecimal.ROUND_HALF_EVEN)
        // Credits left after covering fare, tip and fee, floored at zero; with 10.00 credits, a
        // 23.00 subtotal and a 2.00 fee, 10 − 23 − 2 = −15 becomes 0.00.
        val creditsRemaining = availableCredits.subtract(totalWithoutFee).subtract(bookingFee)
            .setScale(2, BigDecimal.ROUND_HALF_EVEN).max(BigDecimal(0))
        // Credits applied are capped by both the balance and the full charge, so the example above
        // uses min(10.00, 25.00) = 10.00.
        val creditsUsed = availableCredits.min(totalWithoutFee.add(bookingFee).setScale(2, BigDecimal.ROUND_HALF_EVEN))
        curbCreditInfoTextview!!.text = String.format(
            "%s%s%s", getString(R.string.magic_credit_description), currencySymbol,
            FormatUtils.formatAmount(creditsRemaining)
        )
        curbCreditAmountTextview!!.text = String.format("-%s%s", currencySymbol, FormatUtils.formatAmount(creditsUsed))
        tipAmountTextview!!.text = String.format("%s%s", currencySymbol, FormatUtils.formatAmount(tipAmount))
        docFeeAmountTextview!!.text = String.format("%s%s", currencySymbol, FormatUtils.formatAmount(bookingFee))
        // Credits are deducted before the fee is added back, so the example shows 23.00 − 10.00 +
        // 2.00 = 15.00.
        val totalAfterCredits = totalWithoutFee.subtract(creditsUsed).setScale(2, BigDecimal.ROUND_HALF_EVEN)
        totalAmountTextview!!.text = String.format(
            "%s%s", currencySymbol,
            FormatUtils.formatAmount(totalAfterCredits.add(bookingFee))
        )
        // The amount sent is fare plus tip only, without the credit deduction or booking fee:
        // 23.00 in the example.
        totalToSend = fare!!.add(tipAmount).setScale(2, BigDecimal.ROUND_HALF_EVEN)
    }
}

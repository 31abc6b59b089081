/*
 * Shows the post-ride rating screen. It reads the ride summary and flags from the launching intent
 * and may load the driver photo. For a non-shared ride it requests the ride details, which come
 * back on the event bus. A result that arrives while the screen is not resumed is held and applied
 * in onResume. bindRideDetails and updateRateLayout choose the title, the paid amount, whether the
 * receipt block shows and where the rating block sits. Done sends the rating, then either
 * completes the ride and opens the launcher, or hands the rating back to the caller.
 */
package com.drabevia.android.taximagic.view

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import card.AddCardButtonClickListener
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.RideSummary
import de.hdodenhof.circleimageview.CircleImageView
import com.squareup.otto.Subscribe
import events.RideDetailEvent
import fare.ConfirmFareOkListener
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale
import rating.RatingChangeListener
import com.drabevia.android.taximagic.common.util.CommonUtils

class RateYourExperienceActivity : TaxiMagicBaseFragmentActivity() {
    companion object {
        const val ARG_PARAM_RIDE_SUMMARY = "ride_summary"
        const val ARG_PARAM_SHARED = "is_shared"
        const val ARG_PARAM_PHOTO_URL = "photo_url"
        const val ARG_PARAM_FROM_TRIP_DETAILS = "is_from_trip_details"
        const val ARG_PARAM_SHOW_FARE_CHANGED = "show_fare_changed"
        const val ARG_PARAM_RATING = "rating"
    }

    /**
     * Set only when the intent has extras; without extras onCreate opens the launcher and returns
     * before any read of this field.
     */
    private lateinit var rideSummary: RideSummary
    private val picasso = AppDependencies.picasso
    private var isSharedRide = false
    private var showFareChanged = false
    private var isFromTripDetails = false
    /**
     * Holds at most one pending event, so a newer event replaces an older one that was not yet
     * applied.
     */
    private var lastRideDetailEvent: RideDetailEvent? = null
    private var providerName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_your_experience)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, false, false)
        // Registration is undone in onDestroy; between the two, onRideHistoryDetailLoaded receives
        // detail results.
        AppDependencies.eventBus.register(this)
        if (intent.getExtras() != null) {
            rideSummary = intent.getSerializableExtra(ARG_PARAM_RIDE_SUMMARY) as RideSummary
            isSharedRide = intent.getBooleanExtra(ARG_PARAM_SHARED, false)
            showFareChanged = intent.getBooleanExtra(ARG_PARAM_SHOW_FARE_CHANGED, false)
            isFromTripDetails = intent.getBooleanExtra(ARG_PARAM_FROM_TRIP_DETAILS, false)
            val photoUrl = intent.getStringExtra(ARG_PARAM_PHOTO_URL)
            // isEmpty is true for both null and "", so the photo view keeps its layout visibility
            // unless a URL is given.
            if (!TextUtils.isEmpty(photoUrl)) {
                findViewById<CircleImageView>(R.id.ivDriverPhoto).visibility = View.VISIBLE
                picasso.load(photoUrl).into(findViewById<CircleImageView>(R.id.ivDriverPhoto),
                    null)
            }
        } else {
            LauncherActivity.start(this)
            return
        }
        // Shared rides request no details and go straight to the layout with the receipt block
        // shown.
        if (!isSharedRide)
            AppDependencies.paymentService().fetchRideHistoryDetail(rideSummary.getRideId())
        else
            updateRateLayout(isSharedRide)

        val tvReceipt: TextView? = findViewById<TextView>(R.id.tvFeedback)
        // OR-ing the underline flag keeps any paint flags already set on the text.
        tvReceipt!!.setPaintFlags(tvReceipt.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)

        val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
        ratingBar.numStars = 5
        val contentDesc = getString(R.string.cont_desc_rating_bar, ratingBar.numStars)
        val currentRating = ratingBar.rating.toInt()
        // With the initial rating of 0, this reads as the base text followed by the zero-stars
        // plural; the listener is given the base text to build later descriptions.
        ratingBar.contentDescription = "$contentDesc, " +
                resources.getQuantityString(R.plurals.cont_desc_number_of_stars, currentRating, currentRating)
        ratingBar.setOnRatingBarChangeListener(RatingChangeListener(this,
            contentDesc))
        tvReceipt.setOnClickListener(ConfirmFareOkListener(this))
        findViewById<TextView>(R.id.tvSeeReceipt)
            .setOnClickListener { onReceiptClicked(it) }
        findViewById<TextView>(R.id.tvFareChanged).setOnClickListener(AddCardButtonClickListener(this))
        findViewById<Button>(R.id.btnDone).setOnClickListener { onDoneClicked(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppDependencies.eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Apply an event that arrived while the activity was not resumed
        if (lastRideDetailEvent != null) {
            bindRideDetails(lastRideDetailEvent!!)
        }
        // Cleared after use so a stored event is bound only once.
        lastRideDetailEvent = null
    }

    @Subscribe
    fun onRideHistoryDetailLoaded(event: RideDetailEvent) {
        // Touching views is deferred until the screen is resumed; onResume picks the stored event
        // up.
        if (!isActivityResumed()) {
            lastRideDetailEvent = event
        } else
            bindRideDetails(event)
    }

    fun bindRideDetails(event: RideDetailEvent) {
        if (!event.hasError()) {
            val rideDetail = event.getRideDetails()!!
            // The match ignores case, so "cash" and "CASH" also count as cash rides.
            val isCashRide = "Cash".equals(rideDetail.paymentType, true)
            providerName = event.getRideDetails()!!.fleetName
            // The copay is copied into the summary before updateRateLayout, which reads it to
            // decide on the copay title and amount.
            rideSummary.copay = event.getRideDetails()!!.getCopay()
            updateRateLayout(true)
            findViewById<TextView>(R.id.tvSeeReceipt).visibility = View.VISIBLE
            if (isCashRide) {
                findViewById<TextView>(R.id.tvRateTitle)
                    .setText(getString(R.string.title_rate_screen_cash_ride))
                findViewById<ImageView>(R.id.ivCash).visibility = View.VISIBLE
            } else {
                // A null copay is treated as -1, so the summed total is shown only when there is
                // no copay; a copay of 0 or more is shown by updateRateLayout instead.
                if ((rideSummary.copay ?: -1.0) < 0) {
                    findViewById<TextView>(R.id.tvPaid).visibility = View.VISIBLE
                    val usCurrencyCode = Currency.getInstance(Locale.US).getSymbol(Locale.US)
                    // Sums every charge; for example, charges of 12.50 and 3.25 give 15.75, which
                    // is then prefixed with the US dollar symbol.
                    var totalCost = BigDecimal(0).setScale(2, RoundingMode.HALF_EVEN)
                    event.getRideDetails()!!.paymentDetails!!.rideCharges!!.forEach {
                        totalCost = totalCost.add(it.chargeAmount)
                    }
                    val costString = String.format("%s%s", usCurrencyCode,
                            CommonUtils.formatAmount(totalCost))
                    findViewById<TextView>(R.id.tvPaid).setText(costString)
                    if (showFareChanged) {
                        findViewById<TextView>(R.id.tvFareChanged).visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // On an error the receipt is hidden, unless the copay check in updateRateLayout forces
            // it back on.
            updateRateLayout(false)
        }
    }

    fun updateRateLayout(showReceipt: Boolean) {
        var showReceipt = showReceipt
        // Any copay of 0 or more overrides the argument and forces the receipt block to show.
        if ((rideSummary.copay ?: -1.0) >= 0) {
            findViewById<TextView>(R.id.tvRateTitle)
                .setText(getString(R.string.title_rate_screen_copay_ride))
            findViewById<TextView>(R.id.tvPaid).visibility = View.VISIBLE
            val usCurrencyCode = Currency.getInstance(Locale.US).getSymbol(Locale.US)
            // For example, a copay of 5.0 gives "$5.00"; the decimal separator follows the default
            // locale, not US.
            val costString = String.format("%s%.2f", usCurrencyCode, rideSummary.copay)
            findViewById<TextView>(R.id.tvPaid).setText(costString)
            showReceipt = true
        }

        val llRate = findViewById<LinearLayout>(R.id.llRate)
        // The rule is added to the existing params: the rating block is pinned to the bottom when
        // the receipt shows, and placed below the title otherwise.
        var params = llRate.layoutParams as RelativeLayout.LayoutParams
        if (showReceipt) {
            findViewById<LinearLayout>(R.id.llReceipt).visibility = View.VISIBLE
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            if (isSharedRide)
                findViewById<TextView>(R.id.tvSharedHint).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llReceipt).visibility = View.GONE
            params.addRule(RelativeLayout.BELOW, R.id.tvRateTitle)
        }
        llRate.layoutParams = params
        // The rating block becomes visible only once a layout decision has been made.
        llRate.visibility = View.VISIBLE
    }

    private fun onReceiptClicked(v: View) {
        // The receipt screen gets the whole summary under "ride_id" and is told not to show its
        // own rating.
        val intent = Intent(this, ReceiptActivity::class.java)
            .putExtra("ride_id", rideSummary)
            .putExtra("show_rating", false)
        startActivityForResult(intent, 0)
    }

    private fun onDoneClicked(v: View) {
        val doneButton = findViewById<Button>(R.id.btnDone)
        // Disabled so a second tap cannot send the rating again; it is never re-enabled here.
        doneButton.setEnabled(false)
        val currentRating = findViewById<RatingBar>(R.id.ratingBar).rating.toInt()
        // Analytics counts only non-zero ratings, while rateRide below is called even for 0.
        if (currentRating > 0)
            Analytics.trackRatingSubmitted()
        val paymentService = AppDependencies.paymentService()
        // The rating is sent with an empty comment string.
        paymentService.rateRide(rideSummary.getRideId(), currentRating, "")
        if (!isFromTripDetails) {
            AppDependencies.paymentService().completeRide(rideSummary.getRideId())
            // Only 4 or 5 stars count as a good rating for the app rater.
            if (currentRating >= 4)
                AppDependencies.appRater().onGoodRating()
            LauncherActivity.start(this)
        } else {
            rideSummary.rating = currentRating
            // The rating goes back to the caller as an extra on this activity's own launching
            // intent.
            setResult(Activity.RESULT_OK, intent.putExtra(ARG_PARAM_RATING, currentRating))
            this.finish()
        }
    }

    override fun onBackPressed() {
        // Back follows the same route as Done but sends no rating.
        if (!isFromTripDetails)
            LauncherActivity.start(this)
        else
            this.finish()
    }
}

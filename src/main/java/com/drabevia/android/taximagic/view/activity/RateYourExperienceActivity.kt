/*
 * Shows the post-ride rating screen. It takes a ride summary and display flags from the launching
 * intent, asks the view model for the ride's details, and fills in the fare, copay, cash and
 * receipt views from the state the view model publishes. The rating bar and the clickable texts
 * get listener objects that are each given this activity. A Finish state puts the rating into the
 * result intent and closes the screen. rideSummary is assigned in onCreate before the fetch
 * starts, and every later step reads it.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.databinding.ActivityRateYourExperienceBinding
import com.drabevia.android.taximagic.databinding.ToolbarTransparentWithLogoBinding
import com.drabevia.android.taximagic.view.state.RateYourExperienceState
import com.drabevia.android.taximagic.view.viewmodel.RateYourExperienceViewModel
import com.squareup.picasso.Picasso
import logging.Logger2
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale

class RateYourExperienceActivity : TaxiMagicBaseFragmentActivity<ActivityRateYourExperienceBinding>() {

    companion object {
        const val ARG_PARAM_RIDE_SUMMARY = "ride_summary"
        const val ARG_PARAM_RATING = "rating"
        const val ARG_PARAM_SHOW_FARE_CHANGED = "show_fare_changed"
        const val ARG_PARAM_FROM_TRIP_DETAILS = "is_from_trip_details"
        const val ARG_PARAM_PHOTO_URL = "photo_url"

        private const val TAG = "RateYourExperienceActivity"
        /**
         * Sets the star count on the rating bar and is also read back into the bar's content
         * description.
         */
        private const val RATING_BAR_COUNT = 5
    }

    private val viewModel: RateYourExperienceViewModel by viewModels()
    /**
     * Assigned from the intent extras; when there are no extras the activity finishes before
     * anything reads it. A details state that carries its own summary replaces it.
     */
    private lateinit var rideSummary: RideSummary
    private var providerName: String? = null
    private var showFareChanged: Boolean = false
    private var isFromTripDetails: Boolean = false

    private val picasso: Picasso by lazy { Picasso.get() }

    /**
     * Finishes without calling setResult, so the caller gets the default RESULT_CANCELED and no
     * rating.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun hasBackNavigation(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbarBinding = ToolbarTransparentWithLogoBinding.bind(binding.root)
        setupToolbar(toolbarBinding.toolbar, changeTitle = false, isUpManual = false)

        applyWindowInsets()

        viewModel.stateLiveData.observe(this) { state -> handleViewState(state) }

        // Without extras the screen cannot work, so it opens MainActivity and returns early to
        // keep the lateinit field from being read.
        if (intent.extras != null) {
            // The cast throws if the extra is missing or holds another type.
            rideSummary = intent.getSerializableExtra(ARG_PARAM_RIDE_SUMMARY) as RideSummary
            showFareChanged = intent.getBooleanExtra(ARG_PARAM_SHOW_FARE_CHANGED, false)
            isFromTripDetails = intent.getBooleanExtra(ARG_PARAM_FROM_TRIP_DETAILS, false)
            val photoUrl = intent.getStringExtra(ARG_PARAM_PHOTO_URL)
            with(binding) {
                if (!photoUrl.isNullOrEmpty()) {
                    picasso.load(photoUrl)
                        .into(ivDriverPhoto, DriverPhotoLoadCallback(binding))
                }
            }
        } else {
            MainActivity.start(this)
            finish()
            return
        }

        // The result comes back through stateLiveData, which is observed above, and is handled in
        // handleViewState.
        viewModel.fetchRideDetails(rideSummary.rideId)

        with(binding) {
            ratingBar.numStars = RATING_BAR_COUNT
            updateRatingDescription(ratingBar.rating.toInt())
            ratingBar.onRatingBarChangeListener = RateYourExperienceRatingListener(this@RateYourExperienceActivity)

            tvFeedback.setOnClickListener(RateExperienceShareClickListener(this@RateYourExperienceActivity))
            tvSeeReceipt.setOnClickListener(RateYourExperienceActionClickListener(this@RateYourExperienceActivity))
            tvFareChanged.setOnClickListener(RateYourExperienceAboutFareClickListener(this@RateYourExperienceActivity))
            btnDone.setOnClickListener(RateYourExperienceSkipClickListener(this@RateYourExperienceActivity))

            tvFeedback.paintFlags = tvFeedback.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * Builds the accessibility text from the total star count and the current rating, e.g. with 5
     * stars and rating 3 it appends ", " and the plural string chosen for 3.
     */
    fun updateRatingDescription(rating: Int) {
        binding.ratingBar.contentDescription = buildString {
            append(getString(R.string.cont_desc_rating_bar, binding.ratingBar.numStars))
            append(", ").append(resources.getQuantityString(R.plurals.cont_desc_number_of_stars, rating, rating))
        }
    }

    fun submitRating() = with(binding) {
        // The button stays disabled afterwards; the screen only closes when the view model sends
        // Finish.
        btnDone.isEnabled = false
        viewModel.submitRating(
            rating = ratingBar.rating.toInt(),
            rideId = rideSummary.rideId,
            skipped = isFromTripDetails
        )
    }

    fun openReceipt() {
        // Passes the whole summary under the "ride_id" key and tells the receipt screen not to
        // show rating.
        startActivityForResult(Intent(this, ReceiptActivity::class.java).putExtra("ride_id", rideSummary).putExtra("show_rating", false), 0)
    }

    fun updateFareDisplay(isRideDetailsSuccess: Boolean) = with(binding) {
        var receiptDisplay = isRideDetailsSuccess
        // A null copay is treated as -1, which means no copay ride; a copay of 0.0 still counts as
        // one and shows "$0.00".
        if ((rideSummary.copay ?: -1.0) >= 0.0) { // for copay ride, show copay amount
            tvRateTitle.text = getString(R.string.title_rate_screen_copay_ride)
            tvPaid.visibility = View.VISIBLE
            // Uses the US dollar symbol whatever the device locale, e.g. copay 12.5 shows
            // "$12.50".
            tvPaid.text = String.format("%s%.2f",
                Currency.getInstance(Locale.US).getSymbol(Locale.US),
                rideSummary.copay)
            // A copay ride always shows the receipt section, even when the details request failed.
            receiptDisplay = true
        }

        val layoutParams = llRate.layoutParams as RelativeLayout.LayoutParams
        // With the receipt shown, the rating block is pinned to the bottom; otherwise it sits
        // directly below the title.
        if (receiptDisplay) {
            llReceipt.visibility = View.VISIBLE
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        } else {
            llReceipt.visibility = View.GONE
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tvRateTitle)
        }
        llRate.layoutParams = layoutParams
        llRate.visibility = View.VISIBLE
    }

    private fun handleViewState(state: RateYourExperienceState) {
        Logger2.d(TAG, "handleViewState ${state::class.java.simpleName}")
        when (state) {
            is RateYourExperienceState.RideDetailsSuccess -> {
                val data = state.details
                with(binding) {
                    // Matches the payment type "cash" in any letter case.
                    val cashRide = "cash".equals(data.paymentType, ignoreCase = true)
                    this@RateYourExperienceActivity.providerName = data.fleetName
                    // The summary is replaced first and the copay copied onto it, because
                    // updateFareDisplay reads rideSummary.copay.
                    data.rideSummary?.let { this@RateYourExperienceActivity.rideSummary = it }
                    this@RateYourExperienceActivity.rideSummary.copay = data.copay
                    updateFareDisplay(true)
                    tvSeeReceipt.visibility = View.VISIBLE

                    if (cashRide) { // display cash information
                        tvRateTitle.text = getString(R.string.title_rate_screen_cash_ride)
                        ivCash.visibility = View.VISIBLE
                    } else {
                        // The fare is shown only for non-cash rides without a copay.
                        if ((rideSummary.copay ?: -1.0) < 0.0) { // for non copay ride show fare
                            // display how much paid
                            tvPaid.visibility = View.VISIBLE
                            // get currency symbol for en-US
                            val currSymbol = Currency.getInstance(Locale.US).getSymbol(Locale.US)
                            tvPaid.text = String.format("%s%s", currSymbol,
                                CommonUtils.formatAmount(data.paymentDetails!!.rideCharges!!.fold(BigDecimal(0).setScale(2, RoundingMode.HALF_EVEN)) { acc, c -> acc + c.chargeAmount }))

                            if (showFareChanged) {
                                tvFareChanged.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            is RateYourExperienceState.RideDetailsFailure -> {
                // Without details, the receipt section is shown only for a copay ride.
                updateFareDisplay(false)
            }
            is RateYourExperienceState.Finish -> {
                rideSummary.rating = state.rating
                // Writes the rating into the launching intent and returns that intent as the OK
                // result.
                setResult(Activity.RESULT_OK,
                    intent.putExtra(ARG_PARAM_RATING, state.rating))
                finish()
            }
        }
    }
}

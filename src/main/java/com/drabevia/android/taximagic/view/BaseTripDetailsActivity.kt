/*
 * Shows one ride's details from a RideSummary passed in the launching intent. onCreate finishes
 * with a toast when that extra is missing; otherwise it sets up the list and click listeners.
 * showRideSummary fills the labels and is not called here, so it must run after onCreate.
 * openReceipt starts ReceiptActivity with RATE_REQUEST_CODE, and onActivityResult writes the
 * returned rating back into rideSummary. It then refreshes the rating views and makes the updated
 * summary this activity's own result.
 */
package com.drabevia.android.taximagic.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.RideSummary
import e9.formatted
import e9.toAmount
import e9.toDate
import h9.AllRidesClickListener
import h9.BusinessRidesClickListener
import kotlinx.android.synthetic.main.activity_trip_details.*
import m8.ListItemDecoration
import n9.CancelClickListener
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale

/**
 * Shows the details of a single ride.
 */
open class BaseTripDetailsActivity : TaxiMagicBaseFragmentActivity() {

    /**
     * Assigned only in onCreate once the extra is known to exist; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rideSummary: RideSummary

    /**
     * Both formats are pinned to Locale.US, so month names and the AM/PM marker stay in English
     * whatever the device locale.
     */
    private val DATE_SDF = SimpleDateFormat("MMM dd, yyyy", Locale.US)
    private val TIME_SDF = SimpleDateFormat("hh:mm a", Locale.US)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RATE_REQUEST_CODE && resultCode == RESULT_OK) {
            // A result without a "rating" extra yields 0, which updateRatingControls treats as not
            // yet rated.
            val rating = data!!.getIntExtra("rating", 0)
            rideSummary.rating = rating
            updateRatingControls(rating)
            // Passing the changed summary up lets whoever opened this screen pick up the new
            // rating.
            val resultData = Intent().putExtra(EXTRA_RIDE_SUMMARY, rideSummary)
            setResult(RESULT_OK, resultData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check runs before setContentView, and the return stops onCreate from reaching
        // the lateinit assignment and the view setup.
        if ((intent.getSerializableExtra(EXTRA_RIDE_SUMMARY) as RideSummary?) == null) {
            Toast.makeText(this, getString(R.string.ride_not_found), Toast.LENGTH_LONG).show()
            finish()
            return
        }
        rideSummary = intent.getSerializableExtra(EXTRA_RIDE_SUMMARY) as RideSummary
        setContentView(R.layout.activity_trip_details)
        rvDetails.layoutManager = LinearLayoutManager(this@BaseTripDetailsActivity)
        rvDetails.addItemDecoration(ListItemDecoration(this@BaseTripDetailsActivity, LinearLayoutManager.VERTICAL))
        tvPaid.setOnClickListener(AllRidesClickListener(this))
        tvSeeReceipt.setOnClickListener(BusinessRidesClickListener(this))
        tvRate.setOnClickListener(CancelClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun showRideSummary(rideSummary: RideSummary) {
        val pickupTime = rideSummary.pickupTime.toDate()
        openReceiptToolbarTitle(toolbar, true, DATE_SDF.format(pickupTime.time))
        tvPickupLbl.text = getString(R.string.trip_details_pickup, TIME_SDF.format(pickupTime))
        tvPickup.text = rideSummary.pickupLocation
        // Both dropoff rows are hidden when the location is null or empty, even if a dropoff time
        // exists.
        if (TextUtils.isEmpty(rideSummary.dropoffLocation)) {
            tvDropoffLbl.visibility = View.GONE
            tvDropoff.visibility = View.GONE
        } else {
            // With a location but no dropoff time, the label falls back to the plain R.string.to
            // text.
            val dropoffString = if (rideSummary.dropoffTime == null) {
                getString(R.string.to)
            } else {
                val dropoffTime = rideSummary.dropoffTime.toDate()
                getString(R.string.trip_details_dropoff, TIME_SDF.format(dropoffTime))
            }
            tvDropoffLbl.visibility = View.VISIBLE
            tvDropoff.visibility = View.VISIBLE
            tvDropoffLbl.text = dropoffString
            tvDropoff.text = rideSummary.dropoffLocation
        }
        // A null copay maps to -1.0 so it fails the test and falls through to total. A copay of
        // exactly 0 still takes this branch and is shown as a co-pay.
        if ((rideSummary.copay?.toDouble() ?: -1.0) >= 0) {
            tvPaid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tvPaid.maxLines = 2
            tvPaid.text = getString(R.string.trip_details_co_pay_value,
                    getString(R.string.dollar_float_value, rideSummary.copay.toAmount()))
            ivBusiness.visibility = if (rideSummary.profileId == null) View.GONE else View.VISIBLE
        } else if (rideSummary.total != null) {
            // Builds the symbol for Locale.US (the dollar sign) followed by the formatted total,
            // so the currency is fixed regardless of device locale.
            tvPaid.text = String.format("%s%s",
                    Currency.getInstance(Locale.US).getSymbol(Locale.US),
                    BigDecimal(rideSummary.total?.toDouble() ?: 0.0).formatted())
            ivBusiness.visibility = if (rideSummary.profileId == null) View.GONE else View.VISIBLE
        } else {
            // When neither copay nor total is present, the amount is hidden and ivBusiness keeps
            // whatever visibility it had.
            tvPaid.visibility = View.GONE
        }
        tvTaxiNumber.text = rideSummary.vehicleNumber
        val rideType: String =
                if (rideSummary.isStreethail) {
                    getString(R.string.pair_and_pay_trip_details)
                } else {
                    when (rideSummary.serviceType) {
                        "via" -> getString(R.string.curb_share)
                        "wav" -> getString(R.string.wav)
                        else -> getString(R.string.taxi)
                    }
                }
        tvRideType.text = rideType
        tvConfirmationNumber.text = rideSummary.confirmationNumber
        var driverName = rideSummary.driverName
        // Null or empty driver names are both replaced by the "n/a" string.
        if (TextUtils.isEmpty(driverName)) {
            driverName = getString(R.string.n_a)
        }
        tvDriverName.text = driverName
        updateRatingControls(rideSummary.rating)
        // The progress bar is hidden only after every field has been filled.
        progressBar.visibility = View.GONE
    }

    fun openReceipt() {
        // The whole summary travels under the "ride_id" key. show_rating is true only when
        // cancelFeeAmount is null or equals 0.0.
        startActivityForResult(
                Intent(this@BaseTripDetailsActivity, ReceiptActivity::class.java)
                        .putExtra("ride_id", rideSummary)
                        .putExtra("show_rating", (rideSummary.cancelFeeAmount ?: 0.0) == 0.0),
                RATE_REQUEST_CODE)
    }

    /**
     * Helper to update rating view controls
     */
    fun updateRatingControls(rating: Int) {
        // A positive cancel fee hides both rating views whatever the rating. Otherwise 0 shows the
        // "rate" prompt, and for example 4 shows the bar with 4 stars.
        if (rideSummary.cancelFeeAmount != null && rideSummary.cancelFeeAmount!!.toDouble() > 0) {
            // Hide rating controls when a cancellation fee was charged
            tvRate.visibility = View.GONE
            ratingBar.visibility = View.GONE
        } else if (rating == 0) {
            tvRate.visibility = View.VISIBLE
            ratingBar.visibility = View.GONE
        } else {
            tvRate.visibility = View.GONE
            ratingBar.visibility = View.VISIBLE
            ratingBar.rating = rating.toFloat()
        }
    }

    companion object {

        /**
         * The same key is used to read the incoming summary and to return the updated one.
         */
        const val EXTRA_RIDE_SUMMARY = "ride_summary"
        /**
         * Ties the request in openReceipt to the check in onActivityResult; other request codes
         * are ignored there.
         */
        const val RATE_REQUEST_CODE = 1
    }
}

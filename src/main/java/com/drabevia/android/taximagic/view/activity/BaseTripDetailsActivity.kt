/*
 * Shows the details of one ride passed in through the launching intent: onCreate reads the
 * RideSummary extra, or shows a toast and finishes when it is absent, then sets up the list and
 * the click listeners. Subclasses call bindRideSummary to fill the pickup, drop-off, payment,
 * vehicle, ride type, driver and rating views. openReceipt and openRateExperience start other
 * screens through one shared result launcher, whose results go to RateResultCallback. rideSummary
 * must be set before any bind or open method runs.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.databinding.ActivityTripDetailsBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import listeners.RateClickListener
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import decoration.ItemSpacingDecoration
import tripdetails.PaidClickListener
import tripdetails.RateResultCallback
import tripdetails.ReceiptClickListener
import com.drabevia.android.taximagic.common.util.CommonUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale

open class BaseTripDetailsActivity : TaxiMagicBaseFragmentActivity<ActivityTripDetailsBinding>() {

    /**
     * Set only in onCreate from the intent extra; because it is lateinit, reading it after
     * onCreate returned early throws UninitializedPropertyAccessException.
     */
    lateinit var rideSummary: RideSummary
    private lateinit var toolbarBinding: ToolbarWhiteBinding

    /**
     * Gives the toolbar title an abbreviated month, a two-digit day and a four-digit year;
     * Locale.US keeps month names in English whatever the device language.
     */
    private val DATE_SDF = SimpleDateFormat("MMM dd, yyyy", Locale.US)
    /**
     * Twelve-hour clock with an AM/PM marker, so 14:30 becomes "02:30 PM"; used for the pickup and
     * drop-off labels.
     */
    private val TIME_SDF = SimpleDateFormat("hh:mm a", Locale.US)

    /**
     * Registered as a field initializer so it exists before the activity reaches STARTED, which
     * registerForActivityResult requires; the receipt and rating screens both return through it.
     */
    private val rateActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), RateResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarBinding = ToolbarWhiteBinding.bind(binding.root)

        val intent = intent

        // A missing extra aborts setup: finish plus return leave everything unbound, so subclasses
        // must check isFinishing before touching rideSummary.
        if (intent.getSerializableExtra(EXTRA_RIDE_SUMMARY) != null) {
            rideSummary = intent.getSerializableExtra(EXTRA_RIDE_SUMMARY) as RideSummary
        } else {
            Toast.makeText(this, getString(R.string.ride_not_found), Toast.LENGTH_LONG).show()
            finish()
            return
        }

        val binding = binding
        binding.rvDetails.layoutManager = LinearLayoutManager(this)
        binding.rvDetails.addItemDecoration(
            ItemSpacingDecoration(
                this,
                LinearLayoutManager.VERTICAL
            )
        )

        binding.tvPaid.setOnClickListener(PaidClickListener(this, 0))
        binding.tvSeeReceipt.setOnClickListener(ReceiptClickListener(this))
        binding.btnRate.setOnClickListener(RateClickListener(this, 1))
    }

    /**
     * Fills every detail view from the given summary and hides the progress bar last, so the
     * spinner stays until all fields are set.
     */
    fun bindRideSummary(rideSummary: RideSummary) {
        val datePickUp = CommonUtils.parseUtcDate(rideSummary.pickupTime)
        val binding = binding
        setupToolbarTitle(
            toolbarBinding.toolbar,
            datePickUp?.time?.let { DATE_SDF.format(it) } ?: ""
        )
        binding.tvPickupLbl.text =
            getString(R.string.trip_details_pickup, datePickUp?.let { TIME_SDF.format(it) } ?: "")
        binding.tvPickup.text = rideSummary.pickupLocation

        // Without a drop-off location both label and value are hidden; otherwise both are made
        // visible again, since an earlier bind may have hidden them.
        if (TextUtils.isEmpty(rideSummary.dropoffLocation)) {
            binding.tvDropoffLbl.visibility = View.GONE
            binding.tvDropoff.visibility = View.GONE
        } else {
            // Without a drop-off time the label falls back to the plain "to" string.
            val dropoffTime = if (rideSummary.dropoffTime == null) {
                getString(R.string.to)
            } else {
                val dateDropOff = CommonUtils.parseUtcDate(rideSummary.dropoffTime)
                getString(R.string.trip_details_dropoff, TIME_SDF.format(dateDropOff))
            }
            binding.tvDropoffLbl.visibility = View.VISIBLE
            binding.tvDropoff.visibility = View.VISIBLE
            binding.tvDropoffLbl.text = dropoffTime
            binding.tvDropoff.text = rideSummary.dropoffLocation
        }

        // A null copay maps to -1.0, so only a copay of zero or more takes this branch; copay 0.0
        // shows a zero co-pay, while null falls through to the total.
        if ((rideSummary.copay ?: -1.0) >= 0.0) {
            binding.tvPaid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.tvPaid.maxLines = 2
            binding.tvPaid.text = getString(
                R.string.trip_details_co_pay_value,
                getString(R.string.dollar_float_value, CommonUtils.formatTwoDecimals(rideSummary.copay))
            )
            // The business icon appears only when the ride has a profile id.
            binding.ivBusiness.visibility =
                if (rideSummary.profileId != null) View.VISIBLE else View.GONE
        } else {
            // With neither a copay nor a total, the paid view is hidden entirely.
            if (rideSummary.total != null) {
                binding.tvPaid.text =
                    String.format(
                        "%s%s",
                        Currency.getInstance(Locale.US).getSymbol(Locale.US),
                        CommonUtils.formatAmount(BigDecimal(rideSummary.total ?: 0.0))
                    )
                binding.ivBusiness.visibility =
                    if (rideSummary.profileId != null) View.VISIBLE else View.GONE
            } else {
                binding.tvPaid.visibility = View.GONE
            }
        }

        binding.tvTaxiNumber.text = rideSummary.vehicleNumber

        // Streethail rides get a fixed label; other rides title-case the service type, so "SEDAN"
        // becomes "Sedan", or fall back to the taxi string when the type is null.
        binding.tvRideType.text = if (rideSummary.isStreethail) {
            getString(R.string.pair_and_pay_trip_details)
        } else {
            rideSummary.serviceType?.lowercase(Locale.ROOT)
                ?.replaceFirstChar { it.titlecase(Locale.getDefault()) } ?: getString(R.string.taxi)
        }
        binding.tvConfirmationNumber.text = rideSummary.confirmationNumber

        // A null or empty driver name shows the not-available string.
        val driverName =
            if (TextUtils.isEmpty(rideSummary.driverName)) getString(R.string.n_a) else rideSummary.driverName
        binding.tvDriverName.text = driverName

        bindRating(rideSummary.rating)

        binding.progressBar.visibility = View.GONE
    }

    /**
     * The receipt offers rating only when the cancel fee is null or exactly 0.0.
     */
    fun openReceipt() {
        rateActivityLauncher.launch(
            Intent(this, ReceiptActivity::class.java)
                .putExtra("ride_id", rideSummary)
                .putExtra("show_rating", (rideSummary.cancelFeeAmount ?: 0.0) == 0.0)
        )
    }

    /**
     * Picks one of three states: a positive cancel fee hides both rating controls, a rating of 0
     * shows the rate button, and any other value shows the bar, so a rating of 4 fills four stars.
     */
    fun bindRating(rating: Int) {
        val binding = binding
        val cancelFeeAmount: Double = rideSummary.cancelFeeAmount ?: 0.0
        if (cancelFeeAmount > 0.0) {
            binding.btnRate.visibility = View.GONE
            binding.ratingBar.visibility = View.GONE
        } else if (rating == 0) {
            binding.btnRate.visibility = View.VISIBLE
            binding.ratingBar.visibility = View.GONE
        } else {
            binding.btnRate.visibility = View.GONE
            binding.ratingBar.visibility = View.VISIBLE
            binding.ratingBar.rating = rating.toFloat()
        }
    }

    /**
     * Passes the summary under the same extra key this activity reads, with is_from_trip_details
     * set to true.
     */
    fun openRateExperience() {
        rateActivityLauncher.launch(
            Intent(this, RateYourExperienceActivity::class.java)
                .putExtra(EXTRA_RIDE_SUMMARY, rideSummary)
                .putExtra("is_from_trip_details", true)
        )
    }

    /**
     * Final, so subclasses cannot change it: the toolbar home button finishes, and every other
     * item goes to the base handler.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_RIDE_SUMMARY = "ride_summary"
    }
}

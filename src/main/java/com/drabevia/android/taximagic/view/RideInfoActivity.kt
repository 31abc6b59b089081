/*
 * Shows a sliding panel of rows describing a ride: its type, fare, fees and credits, plus the ride
 * time, fleet and a payment hint for a current booking. The companion starters put the booking
 * data into intent extras. onCreate reads them, registers on the event bus and attaches the list
 * adapter. It then builds the rows at once, or, for a current booking whose fare is still loading,
 * leaves that to onFareCalculationsLoaded once it stores an estimate. buildInfoItems builds every
 * row from the intent fields, the stored estimate and app-wide flags and repositories, then gives
 * the list to the adapter.
 */
package com.drabevia.android.taximagic.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication

import com.drabevia.android.taximagic.rc.state.AppState


import domain.CurrentRideRepository
import domain.FareManager
import domain.FareManager.FareEstimate2
import domain.FeatureFlags

import location.CurrentLocationProvider

import ui.CloseClickListener
import ui.ProTipsHelper

import observers.FareErrorObserver

import settings.CorporateFeatureFlags
import settings.FleetProvider
import settings.PassengerPreferences
import settings.PromoFeatureFlags

import com.drabevia.android.taximagic.view.adapters.RideInfoAdapter

import model.InfoItem

class RideInfoActivity : TaxiMagicBaseFragmentActivity() {

    /**
     * Latest estimate for a current booking. It stays null until onFareCalculationsLoaded stores
     * one, and until then every row taken from the estimate is left out.
     */
    private var fareCalculations: FareEstimate2? = null
    private var adapter: RideInfoAdapter? = null
    private var isCurrentBooking: Boolean = false
    /**
     * advbFare, advbCredits and airportFee come only from startAdvanceBooking extras and default
     * to 0.0. A current booking reads its amounts from fareCalculations instead.
     */
    private var advbFare: Double = 0.toDouble()
    private var advbCredits: Double = 0.toDouble()
    private var airportFee: Double = 0.toDouble()
    private var rideType: String? = null
    private var isCashRide: Boolean = false
    private var fareLoaded: Boolean = false
    private var addCredits: Boolean = false
    /**
     * Set just after the event bus registration in onCreate, so onDestroy unregisters only when
     * registration has run.
     */
    private var shouldUnRegister: Boolean = false
    val currentRideRepository: CurrentRideRepository by lazy { AppDependencies.currentRideRepository() }
    /**
     * Shows the plain fare label only when the fare is not hidden and both fare flags are on.
     * Otherwise it shows the estimated label if a current location exists, else null, and the fare
     * row then has no title.
     */
    val fareLabel: String?
        get() = if (!PassengerPreferences.isFareHidden() && FeatureFlags.isFareHintEnabled() && CorporateFeatureFlags.isCorporateFareEnabled()) {
            getString(R.string.fare_label)
        } else if (CurrentLocationProvider.currentLocation() != null) getString(R.string.estimated_fare_label) else null

    /** For current bookings only. */
    val serviceFeeItem: InfoItem?
        get() {
            // Returns null when there is no estimate, when the fee is exactly 0.0, or when the
            // formatted fee is empty or equals the n_a string.
            if (fareCalculations != null) {
                if (fareCalculations!!.serviceFee() != 0.toDouble()) {
                    val infoItem = InfoItem()
                    infoItem.setTitle(getString(R.string.service_fee))
                    infoItem.setIcon(R.drawable.ic_info_fee)

                    val serviceFee = FareManager.formatFare(fareCalculations!!.serviceFee())
                    if (!TextUtils.isEmpty(serviceFee) && TaxiMagicApplication.instance().getString(R.string.n_a) != serviceFee) {
                        infoItem.setValue(serviceFee)
                        return infoItem
                    }
                }
            }
            return null
        }

    @Suppress("SimplifyBooleanWithConstants", "KotlinConstantConditions")
    val creditsItem: InfoItem?
        get() {
            // A current booking shows credits only from an estimate with credits above zero. For
            // example, an estimate with credits 0.0 gives null.
            if (isCurrentBooking && (fareCalculations == null || fareCalculations!!.credits() <= 0)) {
                return null
            }

            // An advance booking uses advbCredits, and any non-zero amount gives a row: 5.0 shows
            // a row, 0.0 returns null.
            if (isCurrentBooking || advbCredits != 0.0) {
                val credits = if (isCurrentBooking) fareCalculations!!.credits() else advbCredits
                val creditString = getString(R.string.credits_available, FareManager.formatFare(credits))

                val infoItem = InfoItem()
                infoItem.setTitle(getString(R.string.hint_promos_and_credits))
                infoItem.setValue(creditString)
                infoItem.setIcon(R.drawable.ic_info_credits)

                return infoItem
            }

            return null
        }

    /**
     * A co-pay of exactly 0 still counts. buildInfoItems then drops the row when the amount
     * formats as "$0.00", so such a ride shows neither a co-pay row nor a fare row.
     */
    val hasCoPay: Boolean
        get() = currentRideRepository.isCoPayEligible() && fareCalculations != null && fareCalculations!!.coPay() >= 0

    override fun finish() {
        super.finish()
        // Pairs with the fade-in set by the starters, so the panel fades out instead of using the
        // default exit transition.
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onBackPressed() {
        // Back presses go to the helper along with the sliding panel, and super is not called.
        ProTipsHelper.hideSlidingView(this, findViewById<View>(R.id.llSlidingView) as LinearLayout)
    }

    fun onFareCalculationsLoaded(fareCalculations: FareEstimate2?) {
        // Ignores a null estimate and any estimate that arrives while FareManager still reports
        // loading; otherwise it stores the estimate and rebuilds every row.
        if (fareCalculations != null && !FareManager.isFareLoading()) {
            fareLoaded = true
            this.fareCalculations = fareCalculations

            buildInfoItems()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ride_info)

        // The panel slides up from the bottom as the activity opens.
        val animBottomToTop = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
        val slidingView = findViewById<View>(R.id.llSlidingView) as LinearLayout
        slidingView.startAnimation(animBottomToTop)
        (findViewById<View>(R.id.llSlidingView) as LinearLayout).visibility = View.VISIBLE

        AppDependencies.eventBus.register(this)

        rideType = intent.getStringExtra(EXTRA_RIDE_TYPE)
        advbFare = intent.getDoubleExtra(EXTRA_FARE, 0.0)
        advbCredits = intent.getDoubleExtra(EXTRA_CREDITS, 0.0)
        // A missing extra defaults to true, so an intent without it is treated as a current
        // booking.
        isCurrentBooking = intent.getBooleanExtra(EXTRA_CURRENT_BOOKING, true)
        airportFee = intent.getDoubleExtra(EXTRA_AIRPORT_FEE, 0.0)
        shouldUnRegister = true

        // The adapter must exist before any buildInfoItems call, because buildInfoItems ends by
        // dereferencing it with !!.
        adapter = RideInfoAdapter(this)
        (findViewById<View>(R.id.lvInfo) as ListView).emptyView = findViewById<ProgressBar>(R.id.progressBar)
        (findViewById<View>(R.id.lvInfo) as ListView).adapter = adapter

        // Read once here, so a change to the flag after creation does not affect the credits row.
        addCredits = PromoFeatureFlags.isCreditsEnabled()

        if (isCurrentBooking) {
            (findViewById<View>(R.id.toolbar) as Toolbar).visibility = View.VISIBLE

            val currentPaymentMethod = currentRideRepository.paymentMethod()
            // No payment method counts as not cash, so the payment hint row is shown.
            isCashRide = currentPaymentMethod != null && currentPaymentMethod.isCash()

            FareManager.setFareLoading(false)

            // The observer is tied to this activity's lifecycle.
            FareManager.fareEstimates().observe(this, FareErrorObserver(this))

            // Rows built here have no estimate yet, so only the type, time, fleet and hint rows
            // can appear.
            fareLoaded = !FareManager.isFareLoading()
            if (fareLoaded) {
                buildInfoItems()
            }
        } else {
            (findViewById<View>(R.id.toolbar) as Toolbar).visibility = View.GONE
            // An advance booking already has all its amounts from the extras, so its rows are
            // built at once.
            buildInfoItems()
        }

        (findViewById<View>(R.id.ivClose) as ImageView).setOnClickListener(CloseClickListener(this))
    }

    public override fun onDestroy() {
        super.onDestroy()

        // Skips unregistering when the flag was never set.
        if (shouldUnRegister) {
            AppDependencies.eventBus.unregister(this)
        }
    }

    /**
     * isShared swaps the amount for the shared-ride hint text. An advance booking needs advbFare
     * above 0, and a current booking needs a stored estimate.
     */
    fun buildFareItem(isShared: Boolean): InfoItem? {
        if (!isCurrentBooking) {
            if (advbFare > 0) {
                val infoItem = InfoItem()
                infoItem.setTitle(fareLabel)
                infoItem.setIcon(R.drawable.ic_info_fee)
                if (isShared) {
                    infoItem.setValue(getString(R.string.hint_ride_info_shared))
                } else {
                    infoItem.setValue(FareManager.formatFare(advbFare))
                }
                return infoItem
            }
        } else {
            if (fareCalculations != null) {
                val infoItem = InfoItem()
                infoItem.setTitle(fareLabel)
                infoItem.setIcon(R.drawable.ic_info_fee)

                // A shared current ride gets the hint text before the fare is formatted, so an
                // empty or n_a fare still gives a row.
                if (isShared) {
                    infoItem.setValue(getString(R.string.hint_ride_info_shared))
                    return infoItem
                }

                val fare = FareManager.formatFare(fareCalculations!!.fare())
                if (!TextUtils.isEmpty(fare) && TaxiMagicApplication.instance().getString(R.string.n_a) != fare) {
                    // Adds the fare hint under the same three conditions that pick the plain fare
                    // label in fareLabel.
                    if (!PassengerPreferences.isFareHidden() && FeatureFlags.isFareHintEnabled() && CorporateFeatureFlags.isCorporateFareEnabled()) {
                        infoItem.setHint(getString(R.string.fare_hint))
                    }
                    infoItem.setValue(fare)
                    return infoItem
                }
            }
        }

        return null
    }

    fun buildAirportFeeItem(amount: Double): InfoItem? {
        // Only exactly 0.0 is dropped here, so a negative amount still gets a row if it formats to
        // text.
        if (amount == 0.0) {
            return null
        }

        val infoItem = InfoItem()
        infoItem.setTitle(getString(R.string.airport_fee))
        infoItem.setIcon(R.drawable.ic_info_airport)

        val fare = FareManager.formatFare(amount)
        if (!TextUtils.isEmpty(fare) && TaxiMagicApplication.instance().getString(R.string.n_a) != fare) {
            infoItem.setValue(fare)
            return infoItem
        }

        return null
    }

    /**
     * Each call replaces every adapter item with a fresh list, in this order: type; then fare, fee
     * and co-pay rows; then time, fleet, credits and hint for a current booking.
     */
    fun buildInfoItems() {
        val infoItems = ArrayList<InfoItem>()

        var infoItem = InfoItem()
        infoItem.setTitle(getString(R.string.ride_type))
        // The type row is always added. A null or unknown type leaves it with a title but no icon
        // or value.
        if (rideType != null) {
            when (rideType) {
                "taxi" -> {
                    infoItem.setIcon(R.drawable.ic_info_type_taxi)
                    infoItem.setValue(getString(R.string.taxi))
                }
                "wav" -> {
                    infoItem.setIcon(R.drawable.ic_type_wav)
                    infoItem.setValue(getString(R.string.wav))
                }
                "limo" -> {
                    infoItem.setIcon(R.drawable.ic_info_type_taxi)
                    infoItem.setValue(getString(R.string.limo))
                }
                "via" -> {
                    infoItem.setIcon(R.drawable.ic_info_shared)
                    infoItem.setValue(getString(R.string.shared))
                }
                else -> {
                }
            }
        }
        infoItems.add(infoItem)

        if (isCurrentBooking) {

            // A corporate payment method counts as no charge only while the corporate flag is on.
            val isCorporateNoCharge = CorporateFeatureFlags.isCorporateEnabled() && currentRideRepository.paymentMethod()?.isCorporate() == true

            // Fare, airport fee and co-pay rows need a current location and a ride that is not
            // corporate no charge.
            val showCurrentLocationFee = CurrentLocationProvider.currentLocation() != null && !isCorporateNoCharge

            if (showCurrentLocationFee) {
                if (hasCoPay) {
                    val coPayAmount = FareManager.formatFare(fareCalculations!!.coPay())
                    infoItem = InfoItem()
                    infoItem.setTitle(getString(R.string.co_pay))
                    infoItem.setIcon(R.drawable.ic_info_fee)
                    // The row is added only when the formatted co-pay is non-empty, not "$0.00"
                    // and not the n_a string.
                    if (!TextUtils.isEmpty(coPayAmount) && coPayAmount != "$0.00" && TaxiMagicApplication.instance().getString(R.string.n_a) != coPayAmount) {
                        infoItem.setValue(coPayAmount)
                        infoItems.add(infoItem)
                    }
                } else {
                    // show normal info: fare, airport, service fee
                    // fare item
                    val fareItem = buildFareItem(rideType == "via")
                    if (fareItem != null) {
                        infoItems.add(fareItem)
                    }

                    // airport fee item
                    if (fareCalculations != null && fareCalculations!!.airportFee() != 0.toDouble()) {
                        val airportFeeItem = buildAirportFeeItem(fareCalculations!!.airportFee())
                        if (airportFeeItem != null) {
                            infoItems.add(airportFeeItem)
                        }
                    }

                    // service fee item
                    val serviceFeeItem = serviceFeeItem
                    if (serviceFeeItem != null) {
                        infoItems.add(serviceFeeItem)
                    }
                }
            } else {
                // don't show fare and airport fee
                if (!isCorporateNoCharge) {
                    // show service fee (if not corp no charge)
                    val serviceFeeItem = serviceFeeItem
                    // With no current location, only the service fee can show, and only for a ride
                    // that is not corporate no charge.
                    if (serviceFeeItem != null) {
                        infoItems.add(serviceFeeItem)
                    }
                }
            }

            infoItem = InfoItem()
            // A ride with no scheduled time shows the now string.
            val scheduledRide = AppState.rideSchedule().scheduledTime()
            if (scheduledRide != null) {
                infoItem.setValue(scheduledRide)
            } else {
                infoItem.setValue(getString(R.string.now))
            }
            infoItem.setTitle(getString(R.string.ride_time))
            infoItem.setIcon(R.drawable.ic_info_time)
            infoItems.add(infoItem)

            // Fleet info
            var fleetInfo: InfoItem? = null
            val fleet = FleetProvider.currentFleet()
            if (fleet != null) {
                val fleetName = fleet.name
                val mobileLogoPath = fleet.mobileLogoPath
                fleetInfo = InfoItem()
                fleetInfo.setTitle(getString(R.string.fleet))
                fleetInfo.setValue(fleetName)
                // The logo URL is set only for a non-empty path; otherwise the row has only name
                // and color.
                if (mobileLogoPath!!.isNotEmpty()) {
                    fleetInfo.setImageUrl(mobileLogoPath)
                }
                val color = fleet.bgColor
                fleetInfo.setBgColor(color)
            }

            if (fleetInfo != null) {
                infoItems.add(fleetInfo)
            }

            // hide credits for CoPay rides
            if (addCredits && !hasCoPay) {
                // credits item
                val creditsItem = creditsItem
                // creditsItem returns null for a current booking without positive credits in its
                // estimate.
                if (creditsItem != null) {
                    infoItems.add(creditsItem)
                }
            }

            // Non-cash rides, and rides with no known payment method, get the hint row.
            if (!isCashRide) {
                infoItem = InfoItem()
                infoItem.setTitle(getString(R.string.ride_info_hint))
                infoItem.setValue(getString(R.string.ride_info_hint_text))
                infoItem.setIcon(R.drawable.ic_info_fee)
                infoItems.add(infoItem)
            }
        } else {
            // For advance bookings

            // fare item
            val fareItem = buildFareItem(rideType == "via")
            if (fareItem != null) {
                infoItems.add(fareItem)
            }

            // airport fee item
            val airportFeeItem = buildAirportFeeItem(airportFee)
            // Uses the amount from the intent extra, since an advance booking has no estimate.
            if (airportFeeItem != null) {
                infoItems.add(airportFeeItem)
            }

            // credits item
            val creditsItem = creditsItem
            // creditsItem is evaluated even when addCredits is false and is then simply not added.
            if (addCredits && creditsItem != null) {
                infoItems.add(creditsItem)
            }
        }

        // Passes a read-only copy of the built list.
        adapter!!.setItems(infoItems.toList())
    }

    @Suppress("unused")
    companion object {

        /**
         * Extra keys shared by the starters and onCreate.
         */
        const val EXTRA_RIDE_TYPE = "ride_type"
        const val EXTRA_FARE = "fare"
        const val EXTRA_CREDITS = "credits"
        const val EXTRA_CURRENT_BOOKING = "current_booking"
        const val EXTRA_AIRPORT_FEE = "airport_fee"

        /**
         * Sends only the type and the current-booking flag. The rest of the data comes from the
         * repositories and the fare estimate.
         */
        fun startCurrentBooking(activity: Activity, rideType: String?) {
            val intent = Intent(activity, RideInfoActivity::class.java)
            intent.putExtra(EXTRA_RIDE_TYPE, rideType)
            intent.putExtra(EXTRA_CURRENT_BOOKING, true)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.activity_fade_in, 0)
        }

        /**
         * Sends every amount the advance rows need, since onCreate builds them at once without an
         * estimate.
         */
        fun startAdvanceBooking(activity: Activity, rideType: String?, fare: Double, credits: Double, airportFee: Double) {
            val intent = Intent(activity, RideInfoActivity::class.java)
            intent.putExtra(EXTRA_RIDE_TYPE, rideType)
            intent.putExtra(EXTRA_FARE, fare)
            intent.putExtra(EXTRA_CREDITS, credits)
            intent.putExtra(EXTRA_AIRPORT_FEE, airportFee)
            intent.putExtra(EXTRA_CURRENT_BOOKING, false)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.activity_fade_in, 0)
        }
    }
}

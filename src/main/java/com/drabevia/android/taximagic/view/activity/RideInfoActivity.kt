/*
 * Shows a bottom sliding panel that lists a ride's details (ride type, pickup time, fare, fees,
 * co-pay, fleet, credits) as EditFieldState rows in a RideInfoAdapter. EXTRA_CURRENT_BOOKING
 * selects the data source: for the current booking, the rows wait for serviceTypesRepository to
 * finish or fail loading estimates and then read the selected fare estimates; otherwise they are
 * built once from the intent extras. Each create*Item helper returns either a ready row or null,
 * and a null row is skipped. populateRideInfo puts the rows in order and replaces the adapter
 * contents, so onCreate must set the fields and the adapter before it runs.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.model.RideFareCalculations
import com.drabevia.android.taximagic.databinding.ActivityRideInfoBinding
import com.drabevia.android.taximagic.repository.CurrencyFormatter
import ui.field.EditFieldState
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.util.SlideAnimations
import com.drabevia.android.taximagic.view.adapters.RideInfoAdapter

class RideInfoActivity : TaxiMagicBaseFragmentActivity<ActivityRideInfoBinding>() {

    companion object {
        const val EXTRA_RIDE_TYPE = "ride_type";
        const val EXTRA_CREDITS = "credits";
        const val EXTRA_FARE = "fare";
        const val EXTRA_CURRENT_BOOKING = "current_booking";
        const val EXTRA_PICKUP_TIME = "pickup_time";
        const val EXTRA_SERVICE_FEE = "service_fee";
        const val EXTRA_AIRPORT_FEE = "airport_fee";

    }


    /**
     * Replaces the default exit transition with a fade-out and gives the screen underneath no
     * enter animation.
     */
    override fun finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }

    /**
     * Hands the sliding panel to SlideAnimations.hideAndFinish instead of using the default back
     * behaviour.
     */
    override fun onBackPressed() {
        SlideAnimations.hideAndFinish(requireBinding().llSlidingView, this);
    }

    private var rideType: String? = null;
    private var advbCredits: Double = 0.toDouble();
    private var advbFare: Double = 0.toDouble();
    /**
     * True means rows come from the repositories and fareCalculations; false means they come from
     * the intent extras.
     */
    private var isCurrentBooking: Boolean = false;
    private var fareLoaded: Boolean = false
    /**
     * Copied from isShareReferralEnabled in onCreate; it decides whether a credits row may be
     * added.
     */
    private var addCredits: Boolean = false
    private var pickupTime: String? = null
    private var adapter: RideInfoAdapter? = null
    /**
     * Stays null until the estimates finish or fail loading in current-booking mode; the row
     * builders add no fare, fee or co-pay rows while it is null.
     */
    private var fareCalculations: RideFareCalculations? = null


    /**
     * airportFee and serviceFee are read only in the past-booking branch; the current-booking
     * branch takes them from fareCalculations.
     */
    private var airportFee: Double = 0.toDouble();
    private var serviceFee: Double = 0.toDouble();
    /**
     * Set only for the current booking; when true, the ride-info hint row is left out.
     */
    private var isCashRide: Boolean = false;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        var animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top);

        val binding = requireBinding();
        // The slide-up animation starts on the panel before it is made visible, so the panel
        // appears already moving.
        binding.llSlidingView.startAnimation(animation);
        binding.llSlidingView.visibility = View.VISIBLE;

        rideType = intent.getStringExtra(EXTRA_RIDE_TYPE);
        advbFare = intent.getDoubleExtra(EXTRA_FARE, 0.0);
        advbCredits = intent.getDoubleExtra(EXTRA_CREDITS, 0.0);
        // Defaults to true, so an intent without this extra is treated as the current booking.
        isCurrentBooking = intent.getBooleanExtra(EXTRA_CURRENT_BOOKING, true);

        airportFee = intent.getDoubleExtra(EXTRA_AIRPORT_FEE, 0.0);
        serviceFee = intent.getDoubleExtra(EXTRA_SERVICE_FEE, 0.0);
        pickupTime = intent.getStringExtra(EXTRA_PICKUP_TIME);

        // The adapter must exist before any populateRideInfo call, because that method
        // dereferences it with !!.
        adapter = RideInfoAdapter(this, RideInfoCloseAction(this));
        // The progress bar shows while the list is empty, which in current-booking mode lasts
        // until the first estimates state arrives.
        binding.lvInfo.setEmptyView(binding.progressBar)
        binding.lvInfo.setAdapter(adapter);

        addCredits = configRepository.isShareReferralEnabled();

        // The collector is registered before loadServiceTypes, so it sees the state changes that
        // call causes; every FINISHED or FAILED emission rebuilds the whole list.
        if (isCurrentBooking) {
            collectFlow(serviceTypesRepository.estimatesLoadingState) { state ->
                if (state == LoadState.FINISHED || state == LoadState.FAILED) {
                    fareLoaded = true
                    fareCalculations = serviceTypesRepository.getSelectedFareEstimates()
                    populateRideInfo()
                }
            };
            // A null payment method counts as non-cash.
            isCashRide = bookingRepository.paymentMethod?.isCash() ?: false;
            serviceTypesRepository.loadServiceTypes(pickup = bookingRepository.pickupLocation);
        } else {
            populateRideInfo()
        }
        binding.ivClose.setOnClickListener(RideInfoSlidingViewClickListener(this, binding));
    }



    /**
     * For a past booking, a row is made only when advbFare > 0: a fare of 0.0 gives null, and 12.5
     * gives a row holding the formatted amount. For the current booking, the formatted riderFare
     * must be non-blank and differ from the n_a string. A flat-fare market also adds a hint.
     */
    fun createFareItem(): EditFieldState? {
        val item = EditFieldState();
        if(!isCurrentBooking) {
            if (advbFare > 0.0) {
                val fare = CurrencyFormatter.formatFare(advbFare);

                item.setTitle(getFareLabel());

                item.setIconId(R.drawable.ic_info_fee);
                item.setValue(fare);
                return item;
            }
        } else if (fareCalculations != null) {
            val fare = fareCalculations?.riderFare?.let { CurrencyFormatter.formatFare(it) };

            if (!fare.isNullOrBlank() && TaxiMagicApplication.application.getString(R.string.n_a) != fare ){

                item.setTitle(getFareLabel());
                item.setIconId(R.drawable.ic_info_fee);

                if(serviceTypesRepository.isFlatFareMarket())
                    item.setHint(getString(R.string.fare_hint));
                item.setValue(fare);
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the plain fare label for flat-fare markets and past bookings. For a current booking
     * in other markets, it returns the estimated label only while selected estimates exist, and
     * null otherwise.
     */
    fun getFareLabel(): String? {
       return if (serviceTypesRepository.isFlatFareMarket() || !isCurrentBooking)
            getString(R.string.fare_label)
        else if(isCurrentBooking) {
           if (serviceTypesRepository.getSelectedFareEstimates() != null)
               getString(R.string.estimated_fare_label)
           else
               null
        } else
            null
    }

    /**
     * Returns null when a current booking has no promo or a zero promo, or when a past booking has
     * zero credits. If fareCalculations is null, promoApplied reads as null, so the early return
     * keeps the !! on the next lines from throwing.
     */
    fun createCreditsItem(): EditFieldState? {

        if(isCurrentBooking && (fareCalculations?.promoApplied==null || fareCalculations?.promoApplied==0.0) ||
            !isCurrentBooking && (advbCredits== 0.0))
            return null;

        val credits = if (isCurrentBooking) fareCalculations!!.promoApplied!! else advbCredits;

        var value:String = getString(R.string.credits_available, CurrencyFormatter.formatFare(credits));

        val item = EditFieldState();
        item.setTitle(getString(R.string.hint_promos_and_credits));
        item.setValue(value);
        item.setIconId(R.drawable.ic_info_credits);
        return item;
    }

    /**
     * A zero fee gives null, and so does a formatted value that is empty or equals the n_a string.
     */
    fun createAirportFeeItem(value: Double): EditFieldState? {
        if (value != 0.0) {
            val item = EditFieldState();
            item.setTitle(getString(R.string.airport_fee));
            item.setIconId(R.drawable.ic_info_airport);

            val fee = CurrencyFormatter.formatFare(value);

            if (!TextUtils.isEmpty(fee) && TaxiMagicApplication.application.getString(R.string.n_a) != fee) {
                item.setValue(fee);
                return item;
            }
        }
        return null;
    }

    /**
     * Picks the value in this order: the repository's pickupTimeText; then the pickup_time extra,
     * parsed as UTC, shown as a relative date and made editable; then the "now" string. The local
     * copy of pickupTime lets the null check smart-cast.
     */
    fun createPickupTimeItem(): EditFieldState {
        val item = EditFieldState();

        val time = bookingRepository.pickupTimeText;
        val pickupTime = this.pickupTime
        if (time != null)
            item.setValue(time)
        else if (pickupTime != null) {
           val formattedTime = CommonUtils.formatRelativeDate(this, CommonUtils.parseUtcDate(pickupTime));
            item.enableEdit();
            item.setValue(formattedTime);
        } else {
            item.setValue(getString(R.string.now));
        }
        item.setTitle(getString(R.string.ride_time));
        item.setIconId(R.drawable.ic_info_time);
        return item;
    }


    /**
     * Row order for a past booking: pickup time (only if the extra was given), ride type, fare,
     * airport fee, reservation fee, credits. Row order for the current booking: ride type, then
     * either co-pay or fare with its fees, then pickup time, fleet, credits and the hint.
     */
    fun populateRideInfo() {
        val list = ArrayList<EditFieldState>();

        if (pickupTime != null && !isCurrentBooking)
            list.add(createPickupTimeItem());

        // ride type
        val rideTypeItem = EditFieldState();
        rideTypeItem.setTitle(getString(R.string.ride_type));
        rideTypeItem.setIconId(R.drawable.ic_info_type_taxi);
        rideTypeItem.setValue(rideType);
        list.add(rideTypeItem);

        if (isCurrentBooking) {
            // Only a subsidy user paying with a corporate method counts as staff, and staff get no
            // fare, fee or co-pay rows.
            var staff = false
            if(FeatureLogic.isSubsidyUser())
                staff = bookingRepository.paymentMethod?.isCorporate() == true
            if(fareCalculations!=null && !staff) {
                // The co-pay branch needs both the co-pay payment selection and a non-null copay
                // value. A formatted copay of "$0.00" or n_a adds no row.
                if (bookingRepository.isCoPayPaymentSelected && fareCalculations?.copay!=null) {
                    val copayItem = EditFieldState()
                    copayItem.setTitle(getString(R.string.co_pay))
                    copayItem.setIconId(R.drawable.ic_info_fee)

                    val copay = fareCalculations!!.copay?.let {
                        CurrencyFormatter.formatFare(
                            it
                        )
                    }
                    // Only the co-pay line is shown in this case
                    if (!copay.isNullOrBlank() && copay !="$0.00" && TaxiMagicApplication.application.getString(R.string.n_a) != copay) {
                        copayItem.setValue(copay);
                        list.add(copayItem)
                    }
                } else {
                    createFareItem()?.let { list.add(it) }
                    val airportFee = fareCalculations?.airportFee;
                    // A null airportFee passes the != 0.0 check, but it then reaches
                    // createAirportFeeItem as 0.0 and yields null, so only a non-zero fee adds a
                    // row.
                    val fee = if (airportFee != 0.0) createAirportFeeItem(fareCalculations?.airportFee ?: 0.0) else null;
                    if (fee != null)
                        list.add(fee);
                    val service_fee = fareCalculations?.serviceFee
                    // A null serviceFee also passes this check, but value stays null,
                    // TextUtils.isEmpty(null) is true, and no row is added.
                    if(service_fee != 0.0) {
                        val service_item = EditFieldState();
                        service_item.setTitle(getString(R.string.reservation_fee));
                        service_item.setIconId(R.drawable.ic_info_fee);

                        val value = service_fee?.let { CurrencyFormatter.formatFare(it) };
                        if (!TextUtils.isEmpty(value) && TaxiMagicApplication.application.getString(R.string.n_a) != value) {
                            service_item.setValue(value);
                            list.add(service_item)
                        }
                 }

                }
            }
            // The current booking always gets a pickup time row, placed after the fee rows.
            list.add(createPickupTimeItem());

            val fleet = FleetState.getCurrentFleet()

            if(fleet!=null) {
                val fleetItem = EditFieldState();
                fleetItem.setTitle(getString(R.string.fleet));
                fleetItem.setValue(fleet.name);
                // The fleet row carries the fleet's background colour and no icon.
                fleetItem.setBgColor(fleet.bgColor)
                list.add(fleetItem)
            }
            if (addCredits) {
                // Credits are left out on the co-pay path, which matches the fee section above.
                if(bookingRepository.isCoPayPaymentSelected && fareCalculations?.copay!=null) {} else {
                    createCreditsItem()?.let { list.add(it) }
                }
            }
            // This row shows static hint text for any payment method that is not cash.
            if (!isCashRide) {
                val creditsItem = EditFieldState();
                creditsItem.setTitle(getString(R.string.ride_info_hint));
                creditsItem.setValue(getString(R.string.ride_info_hint_text));
                creditsItem.setIconId(R.drawable.ic_info_fee);
                list.add(creditsItem);
            }

        } else{
            createFareItem()?.let { list.add(it)}
            createAirportFeeItem(airportFee)?.let { list.add(it) }

            // Uses the same zero, empty and n_a rules as the current-booking reservation fee row.
            val item = if (serviceFee != 0.0) {
                var value: String? = null;
                val item = EditFieldState();
                item.setTitle(getString(R.string.reservation_fee));
                item.setIconId(R.drawable.ic_info_fee);

                value = serviceFee?.let { CurrencyFormatter.formatFare(it) };

                if (!TextUtils.isEmpty(value) && TaxiMagicApplication.application.getString(R.string.n_a) != value) {
                    item.setValue(value);
                    item
                } else
                    null
            } else
                null
            if (item != null)
                list.add(item)
            // The credits row is always built here, but it is added only when addCredits is true.
            createCreditsItem()?.let { if(addCredits)list.add(it) }

        }
        // Every call replaces the adapter's entire contents with a copy of the list, so repeated
        // estimate emissions never duplicate rows.
        adapter!!.replaceAll(list.toList());
    }
}

/*
 * Confirm-pickup screen that adds fare display and booking analytics on top of
 * BaseConfirmPickupActivity. onCreate subscribes observers built from this activity to
 * FareManager's estimate, error and current-ride LiveData, then wires the click listeners. onStart
 * asks FareManager for an upfront estimate when none is held, and onStop clears it, so each return
 * to the screen can fetch again. updateFareVisibility chooses between resetting the views,
 * requesting a fare, or rendering one through showFareEstimate, which picks a copay,
 * upfront-with-promo or reset layout. The companion keeps at most one fare-expired dialog per
 * activity and forces a fare refresh when that dialog is dismissed.
 */
package com.drabevia.android.taximagic.view

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.Fleet
import com.drabevia.android.taximagic.rc.model.CurbLocation
import com.drabevia.android.taximagic.rc.model.Ride

import analytics.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import event.FleetDataEvent
import event.SharedRidePolygonsEvent
import fare.CurrentRideObserver
import fare.FareManager
import fare.FareManager.FareEstimate2
import fare.FeatureFlags
import kotlinx.android.synthetic.main.activity_confirm_pickup.*
import listener.AcceptClickListener
import listener.BookButtonListener
import listener.ConfirmFareOkListener
import com.drabevia.android.taximagic.common.util.CommonUtils
import observer.FareErrorObserver
import observer.FareResultObserver
import passenger.CorporateFeatureFlags
import passenger.FleetProvider
import passenger.PassengerAnalytics
import passenger.PassengerPreferences
import payment.BraintreeNonceListener
import com.drabevia.android.taximagic.rc.state.AppState
import dialogs.AlertDialogHelper
import com.squareup.otto.Subscribe

@SuppressLint("NonConstantResourceId")
class FareConfirmPickupActivity : BaseConfirmPickupActivity() {
    /**
     * Non-null while a fare-expired dialog exists; onStart will not request an estimate until
     * onFareExpiredDialogDismissed sets it back to null.
     */
    private var fareExpiredDialog: AlertDialogHelper.DialogBuilder? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each observer is handed this activity and is bound to its lifecycle through
        // observe(this, ...), so updates stop once the activity is destroyed.
        FareManager.fareEstimateData().observe(this, FareResultObserver(this))
        FareManager.fareErrorData().observe(this, FareErrorObserver(this))
        FareManager.currentRideData().observe(this, CurrentRideObserver(this))
        // First pass with refresh=false, run before any estimate has arrived, so it either resets
        // the fare views or starts a fare request.
        updateFareVisibility(false)

        tvRideInfo.setOnClickListener(AcceptClickListener(this))
        tvFare.setOnClickListener(ConfirmFareOkListener(this))
        btnConfirm.setOnClickListener(BookButtonListener(this))
    }

    override fun onAddressLookupFailed() {
        super.onAddressLookupFailed()

        rlFareInfoView.visibility = View.GONE
    }

    /**
     * Confirm is held back only while a fare could be shown and its request is still in flight;
     * when no fare applies, a pending request does not block booking.
     */
    override fun shouldDisableConfirm(): Boolean {
        return isFareAvailable() && FareManager.isFareRequestPending()
    }

    @Subscribe
    override fun onFleetDataRetrieved(event: FleetDataEvent) {
        super.onFleetDataRetrieved(event)
    }

    @Subscribe
    override fun onSharedRidePolygonsRetrieved(event: SharedRidePolygonsEvent) {
        super.onSharedRidePolygonsRetrieved(event)
    }

    public override fun onStart() {
        super.onStart()

        mapView.onStart()
        // An estimate is requested only when a fare is available, the fare feature is on with
        // upfront pricing, no estimate is held, no expired-fare dialog is pending and the pickup
        // is valid.
        if (isFareAvailable()) {
            if (FareManager.isFareFeatureEnabled() && FareManager.isUpfrontFare()) {
                if (!FareManager.hasFareEstimate() && fareExpiredDialog == null &&
                    CommonUtils.isValidPickup(AppState.getInstance().ride.pickupLocation)
                ) {
                    FareManager.requestFareEstimate()
                }
            }
        }
    }

    public override fun onStop() {
        super.onStop()

        // Dropping the estimate here makes hasFareEstimate() false, so the next onStart requests a
        // new one if its other conditions hold.
        FareManager.clearFareEstimate()
    }

    override fun onConfirmPickupClicked() {
        val ride: Ride = AppState.getInstance().ride
        Analytics.setScheduled(ride.pickupTime != null)
        val dropOffLocation: CurbLocation? = ride.dropOffLocation
        // The booking event is sent only when no fare request is pending and a drop-off exists;
        // the !! calls below throw if there is no selected payment method or no current fleet.
        if (FareManager.pendingFareRequest() == null && dropOffLocation != null) {
            val rideType = PassengerPreferences.rideType()
            val userFlatFare = CorporateFeatureFlags.isUserFlatFare()
            val locationFlatFare = FeatureFlags.isLocationFlatFare()
            val selectedPayment = currentRideRepository.selectedPaymentMethod()!!.id
            val pickupLatLng = ride.pickupLocation.latLng
            val dropoffLatLng = dropOffLocation.latLng

            val fleet: Fleet = FleetProvider.currentFleet()!!
            val providerId: String = fleet.id

            val map = HashMap<String, Any>()
            map["bookingAttemptWithoutFare"] = 1F
            map["rideType"] = rideType
            map["userFlatFare"] = userFlatFare
            map["locationFlatFare"] = locationFlatFare
            map["selectedPayment"] = selectedPayment
            // Coordinates are logged as one "latitude, longitude" string, e.g. "40.7, -74.0".
            map["pickupLatLng"] = String.format("%s, %s", pickupLatLng.latitude, pickupLatLng.longitude)
            map["dropoffLatLng"] = String.format("%s, %s", dropoffLatLng.latitude, dropoffLatLng.longitude)
            map["providerId"] = providerId

            AnalyticsLogger.addParams(map)

            AnalyticsLogger.addParams(map)

            AnalyticsLogger.sendEvent("booking", map)
        }
        // The base confirm flow runs every time, whether or not the event was sent.
        super.onConfirmPickupClicked()
    }

    override fun openRideInfo() {
        // Disabled before RideInfoActivity opens so a second tap cannot launch it again.
        tvRideInfo.isEnabled = false
        AnalyticsLogger.trackEvent("booking", "openRideInfo", 1F)
        RideInfoActivity.start(this, rideType)
    }

    override fun proceedToRideRequest() {
        continueBooking()
        PassengerAnalytics.trackProceed()
    }

    override fun showAddressLoading() {
        addressProgress.visibility = View.VISIBLE
        tvPickup.visibility = View.INVISIBLE

        showFareLoading()
        btnConfirm.isEnabled = false
    }

    /**
     * refresh reaches FareManager.refreshFare only when no estimate is held; with an estimate, the
     * current LiveData value is rendered again. For non-upfront fares the fare rows keep their old
     * visibility while refreshing.
     */
    fun updateFareVisibility(refresh: Boolean) {
        if (!isFareAvailable()) {
            resetFareViews()
            return
        }

        if (!FareManager.hasFareEstimate()) {
            if (FareManager.isUpfrontFare()) {
                llFare.visibility = View.VISIBLE
                rlFareInfoView.visibility = View.VISIBLE
            }
            FareManager.refreshFare(refresh)
        } else {
            showFareEstimate(FareManager.fareEstimateData().value)
        }
    }

    /**
     * Clears any estimate and hides the fare area; Confirm then depends only on a valid pickup.
     */
    fun resetFareViews() {
        FareManager.clearFareEstimate()
        btnConfirm.isEnabled = CommonUtils.isValidPickup(AppState.getInstance().ride.pickupLocation)
        fareProgress.visibility = View.GONE
        rlFareInfoView.visibility = View.GONE
    }

    /**
     * All four checks must pass: the ride type is not locked, hasBookingRestrictions() is true,
     * and both pickup and drop-off are valid. For example, a missing drop-off makes this false and
     * updateFareVisibility resets the views.
     */
    fun isFareAvailable(): Boolean {
        return !PassengerPreferences.isRideTypeLocked() && hasBookingRestrictions() &&
                CommonUtils.isValidLocation(AppState.getInstance().ride.pickupLocation) &&
                CommonUtils.isValidLocation(AppState.getInstance().ride.dropOffLocation)
    }

    fun showFareLoading() {
        if (!isFareAvailable()) {
            return
        }

        // INVISIBLE rather than GONE keeps the fare row's space while the spinner shows in its
        // place.
        llFare.visibility = View.INVISIBLE
        rlFareInfoView.visibility = View.VISIBLE
        fareProgress.visibility = View.VISIBLE
        btnConfirm.isEnabled = false
    }

    fun showFareEstimate(fareEstimate: FareEstimate2?) {
        // A missing estimate, or one arriving while another request is pending, is cleared instead
        // of shown.
        if (!isFareAvailable() || fareEstimate == null || FareManager.isFareRequestPending()) {
            FareManager.clearFareEstimate()
            return
        }

        // The pickup address is still resolving, so the estimate may not match it and is
        // discarded.
        if (isAddressLoading()) {
            FareManager.clearFareEstimate()
            return
        }

        val currentRidePickupLatLng = AppState.getInstance().ride.pickupLocation
        val isCurrentRidePickupLatLngValid = CommonUtils.isValidPickup(currentRidePickupLatLng)

        // Copay takes precedence over every other layout, and a copay of 0 is still shown because
        // the check is >= 0.
        if (currentRideRepository.isCopayApplicable() && fareEstimate.copayAmount() >= 0) {
            val formattedCopay = FareManager.formatFare(fareEstimate.copayAmount())
            rlFareInfoView.visibility = View.VISIBLE
            llFare.visibility = View.VISIBLE
            tvFare.visibility = View.GONE
            tvPromo.visibility = View.GONE
            tvFullFare.visibility = View.GONE
            fareProgress.visibility = View.GONE
            tvCopay.visibility = View.VISIBLE
            btnConfirm.isEnabled = isCurrentRidePickupLatLngValid
            tvCopay.text = formattedCopay
            tvCopay.contentDescription = getString(R.string.cont_desc_copay, formattedCopay)
            tvFareText.text = getString(R.string.co_pay)
        } else if (isSharedPoolRestricted()) {
            if (!FareManager.isUpfrontFare()) {
                btnConfirm.isEnabled = isCurrentRidePickupLatLngValid
                fareProgress.visibility = View.GONE
                rlFareInfoView.visibility = View.GONE
                FareManager.clearFareEstimate()
            } else {
                val formattedFare = FareManager.formatFare(fareEstimate.upfrontFare())
                val fullFareAmount = fareEstimate.fullFare()
                val promoAmount = fareEstimate.promoAmount()
                rlFareInfoView.visibility = View.VISIBLE
                llFare.visibility = View.VISIBLE
                tvFare.visibility = View.VISIBLE
                fareProgress.visibility = View.GONE
                tvCopay.visibility = View.GONE
                btnConfirm.isEnabled = isCurrentRidePickupLatLngValid
                tvFareText.text = getString(R.string.upfront_fare)
                tvFare.text = formattedFare
                tvFare.contentDescription = getString(R.string.cont_desc_fare_estimate, formattedFare)
                // The promo line and the full fare appear only for a positive promo; with a promo
                // of 5 and a full fare of 20, tvFare shows the formatted upfrontFare() and
                // tvFullFare shows 20 struck through.
                if (promoAmount > 0) {
                    tvPromo.visibility = View.VISIBLE
                    tvPromo.text = getString(R.string.promo_value, FareManager.formatFare(promoAmount))
                    tvFullFare.visibility = View.VISIBLE
                    tvFullFare.text = FareManager.formatFare(fullFareAmount)
                    // Full fare is shown struck through next to the promo price
                    tvFullFare.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                } else {
                    tvPromo.visibility = View.GONE
                    tvFullFare.visibility = View.GONE
                }
            }
        } else {
            // Neither copay nor shared pool applies, so no fare is shown and the estimate is
            // cleared.
            resetFareViews()
        }
    }

    override fun getConfirmPickupTitle(): String {
        // TextUtils.isEmpty treats null as empty, so with no schedule time the title is the book
        // text and otherwise the schedule text.
        return if (TextUtils.isEmpty(AppState.getInstance().scheduleTime)) getString(R.string.confirm_pickup_and_book)
        else getString(R.string.confirm_pickup_and_schedule)
    }

    override fun updateConvertToSharedVisibility() {
        super.updateConvertToSharedVisibility()

        // Fare visibility is recomputed after the base class updates the convert-to-shared row.
        updateFareVisibility(false)

        // The shared container collapses only when the fare row is gone and the convert-to-shared
        // row is either absent or gone.
        if (llFare.visibility == View.GONE &&
            (rlConvertToShared == null ||
                    rlConvertToShared.visibility == View.GONE)
        ) {
            rlFareInfoView.visibility = View.GONE
        }
    }
    companion object {

        /**
         * A dialog is built only when expired is true and no stored dialog is currently showing,
         * so repeated expiry signals do not stack dialogs; a stored dialog that is no longer
         * showing is replaced.
         */
        @JvmStatic
        fun showFareExpiredDialog(activity: FareConfirmPickupActivity, expired: Boolean) {
            if (expired) {
                if (activity.fareExpiredDialog == null || !activity.fareExpiredDialog!!.isShowing) {
                    val dialog = AlertDialogHelper.DialogBuilder(activity)
                    AlertDialogHelper.setTitle(dialog.alertDialog, activity.getString(R.string.fare_update))
                    AlertDialogHelper.setMessage(dialog.alertDialog, activity.getString(R.string.fare_expired))
                    dialog.setPositiveButton(R.string.ok, BraintreeNonceListener(activity))
                    activity.fareExpiredDialog = dialog
                    AlertDialogHelper.show(dialog.alertDialog)

                }
            }
        }

        @JvmStatic
        fun onFareExpiredDialogDismissed(activity: FareConfirmPickupActivity) {
            // refresh=true makes updateFareVisibility ask for a new fare, and nulling the
            // reference lets onStart fetch again and lets a later expiry show a new dialog.
            activity.updateFareVisibility(true)
            activity.fareExpiredDialog = null
        }
    }
}

/*
 * Adds fare display and a fare-expiry countdown to the pickup confirmation screen from
 * BaseConfirmPickupActivity. The estimates loading-state flow drives the fare rows: IN_PROGRESS
 * swaps them for progress placeholders, FINISHED shows fares through
 * FareConfirmPickupStateObserver, and FAILED or a missing estimate hides them. onStart and booking
 * errors launch a main-thread coroutine that waits out the estimates' remaining lifetime and then
 * shows a non-cancelable dialog whose OK reloads service types for the pickup. The job is
 * cancelled on stop, on a map pickup change, when fares are hidden and when booking, and a
 * non-null fareExpiredDialog blocks new timers until OK is pressed.
 */
package com.drabevia.android.taximagic.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.AirportSelectionCache
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("NonConstantResourceId")
class FareConfirmPickupActivity : BaseConfirmPickupActivity() {

    /**
     * Set just before the expiry dialog is shown and cleared only in its OK handler, so while
     * non-null startFareExpiryTimer returns early.
     */
    private var fareExpiredDialog: ThemedAlertDialog.Builder? = null
    /**
     * The one pending expiry countdown; startFareExpiryTimer cancels it before replacing it.
     */
    private var fareExpiredJob: Job? = null

    override fun showPickupProgress() {
        viewBinding {
            super.showPickupProgress()
            // Runs after the base progress UI so the fare rows switch to their placeholders too.
            showFareLoadingState()
        }
    }

    override fun showBookingError(
        errorTitle: String?,
        errorMessage: String?,
        isCorporateUser: Boolean,
        showPaymentSelecton: (Intent) -> Unit
    ) {
        // requestBooking cancelled the countdown, so a failed booking restarts it before the base
        // class shows the error.
        startFareExpiryTimer()
        super.showBookingError(errorTitle, errorMessage, isCorporateUser, showPaymentSelecton)
    }

    fun hideFareViews() {
        viewBinding {
            // Acts only while the container is visible, so repeated calls do not re-apply margins
            // or cancel twice.
            if (fareContainer.isVisible) {
                // With no fare on screen there is nothing left to expire.
                fareExpiredJob?.cancel()
                val textViews =
                    listOf(tvFareProgress, tvFullFareProgress, tvPromoProgress, tvFareTextProgress, btnFareInfo)
                textViews.forEach { it.isVisible = false }
                fareContainer.visibility = View.GONE

                val padding = 0
                applyMapMargins(mapView, padding, padding)
                // Runs after the container is gone so the button reflects the hidden fare.
                updateConfirmButton()
            }
        }
    }

    val isMeteredFare: Boolean
        get() = serviceTypesRepository.getSelectedServiceType()?.isMetered == true

    fun showFareLoadingState() {
        // tvFareProgress being visible marks placeholders as already shown, so repeated
        // IN_PROGRESS states do nothing.
        val alreadyLoading = viewBinding { tvFareProgress.isVisible }
        if (alreadyLoading) return

        // Without selected estimates there is no fare row to stand in for.
        if (serviceTypesRepository.getSelectedFareEstimates() == null) return

        viewBinding {
            fareContainer.visibility = View.VISIBLE
            // Read before anything is hidden so placeholders appear only for the promo and
            // full-fare rows that were showing; INVISIBLE keeps their space, GONE collapses them.
            val hasPromo = tvPromo.isVisible
            val hasFullFare = tvFullFare.isVisible

            tvFareText.visibility = View.INVISIBLE
            btnFareInfo.isVisible = false

            tvFare.visibility = View.INVISIBLE
            tvFareTilda.visibility = View.GONE
            tvFareTextProgress.visibility = View.VISIBLE

            if (hasFullFare) {
                tvFullFareProgress.visibility = View.VISIBLE
                tvFullFare.visibility = View.INVISIBLE
            } else {
                tvFullFare.visibility = View.GONE
                tvFullFareProgress.visibility = View.GONE
            }

            if (hasPromo) {
                tvPromoProgress.visibility = View.VISIBLE
                tvPromo.visibility = View.INVISIBLE
            } else {
                tvPromoProgress.visibility = View.GONE
                tvPromo.visibility = View.GONE
            }

            tvFareProgress.visibility = View.VISIBLE
            tvCopay.visibility = View.INVISIBLE

            // In flat-fare markets the confirm button stays disabled while the fare loads.
            if (serviceTypesRepository.isFlatFareMarket()) {
                btnConfirm.isEnabled = false
            }
        }
    }

    fun startFareExpiryTimer() {
        // A timeout of zero or less turns the countdown off.
        if (configRepository.estimatesTimeout <= 0) return

        // If the selected service type has a copay estimate, don't show the timer dialog
        val serviceType = serviceTypesRepository.getSelectedServiceType()
        if (serviceType?.fareEstimates?.copay != null) return

        // Don't start a timer for an invalid pickup or while any of the dialogs is showing
        val location = bookingRepository.pickupLocation
        if (!CommonUtils.isValidCurbLocation(location)) return
        if (fareExpiredDialog != null) return
        if (progressDialog?.isShowing == true) return
        if (upcomingRideBookedDialog?.isShowing == true) return


        fareExpiredJob?.cancel()
        fareExpiredJob = CoroutineScope(Dispatchers.Main).launch {
            // If 30000 ms remain the dialog appears after 30 s; zero or negative remaining time
            // shows it at once.
            if (serviceTypesRepository.getEstimatesRemainingMillis() > 0) {
                delay(serviceTypesRepository.getEstimatesRemainingMillis())
            }
            // The dialog rechecks the other dialogs, as they may have opened during the delay.
            showFareExpiredDialog()
        }
    }

    fun updateTipsVisibility() {
        // Copay counts only when it is the selected payment and the service type has a copay
        // estimate.
        val hasCopay = bookingRepository.isCoPayPaymentSelected &&
            (serviceTypesRepository.getSelectedServiceType()?.fareEstimates?.copay != null)

        // Cash hides tips; a null payment method still shows them unless copay applies, e.g. card
        // without copay gives true.
        val showTip = !hasCopay && bookingRepository.paymentMethod?.isCash() != true
        viewBinding { tipsGroup.isVisible = showTip }
    }

    ///
    /// ConfirmPickup API
    ///
    override val confirmTitle: String
        get() {
            val scheduledTime = bookingRepository.pickupTimeText
            val serviceType =
                serviceTypesRepository.getSelectedServiceType()?.displayName?.replaceFirstChar { it.titlecase() }
            // An empty pickup time text means booking now; any text means scheduling, with the
            // service name's first character title-cased.
            return when {
                TextUtils.isEmpty(scheduledTime) -> getString(R.string.confirm_pickup_and_book, serviceType)
                else -> getString(R.string.confirm_pickup_and_schedule, serviceType)
            }
        }

    override fun onPickupChangedOnMap() {
        super.onPickupChangedOnMap()
        // The running countdown belonged to the previous pickup's estimates.
        fareExpiredJob?.cancel()
    }

    override fun showIncorrectAddress() {
        super.showIncorrectAddress()
        hideFareViews()
    }

    override fun isFleetAvailable(): Boolean {
        // The fleet counts as available only when a fare estimate also exists.
        return super.isFleetAvailable() && serviceTypesRepository.hasFareEstimate()
    }

    override fun requestBooking() {
        // Stops the expiry dialog from appearing during the booking; showBookingError restarts it.
        fareExpiredJob?.cancel()

        // Report the booking request with the fare shown on this screen
        val fare = serviceTypesRepository.getSelectedFareEstimates()
        // The fourth argument is true when the dropoff airport has a non-empty name.
        metricsRecorder.onRideDetails(
            bookingRepository.isPickupTimeWithinWindow,
            bookingRepository.pickupLocation!!.fullAddressLabel,
            bookingRepository.pickupLocation?.city,
            !AirportSelectionCache.dropoffAirport?.name.isNullOrEmpty(),
            serviceTypesRepository.getSelectedServiceType()?.etaInSec,
            fare?.riderFare,
            fare?.promoApplied,
        )

        val dropOffLocation = bookingRepository.dropOffLocation
        // A null or zero fareEstimateId with a dropoff set is reported as a booking attempt
        // without a fare.
        if ((serviceTypesRepository.getSelectedServiceType()?.fareEstimateId ?: 0L) == 0L && dropOffLocation != null) {
            metricsRecorder.onBookingAttemptWithoutFare(
                bookingRepository.pickupLocation!!.fullAddressLabel,
                serviceTypesRepository.isFlatFareMarket(),
                bookingRepository.paymentMethod!!.id,
                bookingRepository.pickupLocation!!.getLatLng(),
                dropOffLocation.getLatLng(),
                FleetState.getCurrentFleet()!!.id
            )
        }
        // Called last so both metrics are recorded before the base booking runs.
        super.requestBooking()
    }

    override fun showPickupAddress(addressValid: Boolean) {
        viewBinding {
            super.showPickupAddress(addressValid)
            // An invalid address leaves no fare to show.
            if (!addressValid) hideFareViews()
        }
    }

    private fun showFareExpiredDialog() {
        // Skips the dialog while this or another dialog is already open.
        if (fareExpiredDialog?.isShowing == true) return
        if (progressDialog?.isShowing == true) return
        if (upcomingRideBookedDialog?.isShowing == true) return

        ThemedAlertDialog.Builder(this).apply {
            setCancelable(false)
            setTitle(getString(R.string.fare_update))
            setMessageHtml(getString(R.string.fare_expired))
            setNegativeButtonRes(R.string.ok) {
                // OK refetches service types for the current pickup and clears the field so later
                // countdowns may start again.
                serviceTypesRepository.loadServiceTypes(
                    pickup = bookingRepository.pickupLocation
                )
                fareExpiredDialog = null
            }
            // Assigned before show so the timer guard sees it while the dialog is up.
            fareExpiredDialog = this
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each loading state drives the fare rows through onEstimatesStateChanged.
        collectFlow(serviceTypesRepository.estimatesLoadingState) { state ->
            onEstimatesStateChanged(state)
        }

        viewBinding {
            // All four views share onClick, which tells them apart by id.
            tvRideInfo.setOnClickListener { onClick(it) }
            btnConfirm.setOnClickListener { onClick(it) }
            ivChangeTips.setOnClickListener { onClick(it) }
            btnFareInfo.setOnClickListener { onClick(it) }
        }

        // Sets tips once before the payment method flow first emits.
        updateTipsVisibility()

        collectFlow(bookingRepository.paymentMethodFlow) { paymentMethod ->
            updateTipsVisibility()
            viewBinding {
                // Credit cards show the default tip label and value; any other method shows the
                // disclaimer and hides the value.
                if (paymentMethod?.isCreditCard() == true) {
                    tvTipsHint.setText(R.string.default_tip_label)
                    tvTipsValue.isVisible = true
                } else {
                    tvTipsHint.setText(R.string.card_tip_disclaimer)
                    tvTipsValue.isVisible = false
                }
            }
        }

        tipsRepository.getDefaultTipsLiveData().observe(this) { details ->
            viewBinding {
                // Custom tips show their own text; otherwise, or when details are null, the fare
                // title string is shown.
                if (details != null && tipsRepository.isCustomTips(details)) {
                    tvTipsValue.text = details.stringValue
                } else {
                    tvTipsValue.setText(R.string.tips_dialog_fare_title)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Each return to the foreground restarts the countdown from the estimates' remaining time.
        startFareExpiryTimer()
    }

    override fun onStop() {
        super.onStop()
        // No expiry dialog is raised while the screen is stopped.
        fareExpiredJob?.cancel()
    }

    private fun onEstimatesStateChanged(state: LoadState?) = when (state) {
        LoadState.IN_PROGRESS -> {
            showFareLoadingState()
        }

        LoadState.FAILED -> {
            showFareError(null)
        }

        LoadState.FINISHED -> {
            // A finished load with no estimate is treated like a failure.
            if (serviceTypesRepository.hasFareEstimate()) showFares()
            else showFareError(null)
        }

        LoadState.IDLE,
        null -> {
            // Do nothing
        }
    }

    /**
     * One click handler for the fare screen's views, told apart by id.
     */
    private fun onClick(view: View) {
        when (view.id) {
            R.id.tvRideInfo -> openRideInfo()
            R.id.btnConfirm -> requestBooking()
            // Opens the tip selection screen.
            R.id.ivChangeTips -> startActivity(Intent(this, SlidingBounceTipActivity::class.java))
            R.id.btnFareInfo -> {
                // Metered fares explain the meter estimate, others the upfront total; both texts
                // come from the stored config.
                metricsRecorder.onFarePricingAbout()
                val title =
                    if (isMeteredFare) configRepository.getMeteredFareTitle() else configRepository.getTotalFareTitle()
                val description =
                    if (isMeteredFare) configRepository.getMeteredFareDescription() else configRepository.getTotalFareDescription()
                showAlert(title, description)
            }
        }
    }

    /** Shows the loaded fare (or copay) through the estimates state observer's finished path. */
    private fun showFares() {
        // Builds a fresh observer for each call and runs only its finished path.
        FareConfirmPickupStateObserver(this).invoke(LoadState.FINISHED)
    }

    /** Hides the fare rows; a given message is shown to the user as well. */
    private fun showFareError(message: String?) {
        hideFareViews()
        // Both callers in this class pass null.
        showMessage(message)
    }

    companion object {
        const val TAG = "FareConfirmPickupActivity"
    }
}

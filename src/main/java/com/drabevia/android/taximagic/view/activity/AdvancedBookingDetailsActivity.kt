/*
 * Shows one upcoming booked ride: a map with pickup and dropoff markers and the route, an address
 * and pickup-time summary, and menu and button actions to view ride info, change the pickup time
 * or cancel. onCreate registers an observer on the view model's state LiveData, then reads the
 * summary, derives coordinates and starts the route and fare loads, so the states those loads emit
 * drive dialogs, the route drawing and navigation. pickupLatLng and dropoffLatLng are shared
 * state: onCreate and the summary-flow collector write them, and the map-ready callback and the
 * ShowRoute handler read them. A successful ride-info result opens the pickup-time screen, and
 * that screen's result goes to updatePickupTime.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.databinding.ActivityAdvancedBookingDetailsBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.util.MapCameraHelper
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.state.AdvancedBookingDetailsViewState
import com.drabevia.android.taximagic.view.viewmodel.AdvancedBookingDetailsViewModel
import kotlinx.coroutines.launch
import logging.Logger2

class AdvancedBookingDetailsActivity :
    MapBaseActivity<ActivityAdvancedBookingDetailsBinding>() {

    /**
     * Null unless the summary gives a coordinate that passes CommonUtils.isValidCoordinate; a
     * missing latitude or longitude is first replaced by 0.0 before that check.
     */
    private var pickupLatLng: LatLng? = null
    private var dropoffLatLng: LatLng? = null

    /**
     * Passes the view model's fare breakdown and pickup time to the ride-info screen with
     * current_booking false; its result comes back through rideInfoActivityLauncher.
     */
    private fun openRideInfo() {
        rideInfoActivityLauncher.launch(
            Intent(this@AdvancedBookingDetailsActivity, RideInfoActivity::class.java).apply {
                putExtra("ride_type", viewModel.summary?.serviceType)
                putExtra("fare", viewModel.fareAmount)
                putExtra("credits", viewModel.credits)
                putExtra("airport_fee", viewModel.airportFee)
                putExtra("service_fee", viewModel.serviceFee)
                putExtra("current_booking", false)
                putExtra("pickup_time", viewModel.summary?.pickupTime)
            },
        )
        // Fades the new screen in; the 0 means this activity gets no exit animation.
        overridePendingTransition(R.anim.activity_fade_in, 0)
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val rideInfoActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A ride held by either the e-hail or the street-hail repository blocks the time
                // change, and the user only sees a message.
                if (ehailRideRepository.getActiveRide() != null || streethailRepository.getStreetHailRide() != null) {
                    // Modifying the pickup time is not allowed during an active ride.
                    showMessage(getString(R.string.cannot_modify_pu_time_in_ride))
                    return@registerForActivityResult
                }

                // Without a current pickup time there is nothing to change, so the result is
                // dropped silently.
                if (viewModel.summary?.pickupTime == null) return@registerForActivityResult

                pickupTimeActivityLauncher.launch(
                    Intent(this@AdvancedBookingDetailsActivity, PickupTimeActivity::class.java).apply {
                        // SINGLE_TOP reuses a PickupTimeActivity already at the top of the task
                        // instead of stacking a second one.
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("extra_reset_time_on_cancel", true)
                        putExtra("service_type", viewModel.summary?.serviceType)
                        putExtra("extra_from_advb", true)
                    },
                )
                overridePendingTransition(R.anim.activity_fade_in, 0)
            }
        }

    /**
     * Result codes other than RESULT_OK, and a RESULT_OK without data, are ignored. A missing
     * seconds extra is sent as 0 and a missing ride-now flag as false.
     */
    private val pickupTimeActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // The picked time goes to the server first; its UpdatePickupTimeSuccess state then
                // leaves for MainActivity (ride now) or reloads the rides so the new time is shown.
                Activity.RESULT_OK -> result.data?.let { data ->
                    viewModel.updatePickupTime(
                        data.getLongExtra(PickupTimeActivity.EXTRA_PICKED_SECONDS, 0L),
                        data.getBooleanExtra(PickupTimeActivity.EXTRA_RIDE_NOW, false)
                    )
                }
            }
        }

    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes.
     */
    val viewModel: AdvancedBookingDetailsViewModel by viewModels()

    /**
     * Frames only the pickup and dropoff points; null ones are left out, so with neither set the
     * array is empty.
     */
    fun fitRouteBounds() {
        MapCameraHelper.fitCameraToPoints(
            map = mapboxMap,
            top = resources.getDimensionPixelSize(R.dimen.map_bounds_padding_top_advb),
            bottom = resources.getDimensionPixelSize(R.dimen.map_bounds_padding_bottom_advb),
            points = listOfNotNull(pickupLatLng, dropoffLatLng).toTypedArray()
        )
    }

    /**
     * The state observer is attached before refreshSummary, loadRoute and loadRideFareDetails run,
     * so the states those calls produce reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = ToolbarWhiteBinding.bind(requireBinding().root).toolbar
        setupToolbar(toolbar, isUpManual = true, changeTitle = true)
        applyWindowInsets()

        // A missing extra gives ride id 0, which is still handed to the view model.
        val rideId = intent.getIntExtra("rideId", 0)
        viewModel.rideId = rideId
        viewModel.stateLiveData.observe(this) { state ->
            val binding = requireBinding()
            Logger2.debug(TAG, "handleViewState ${state::class.java.simpleName}")
            when (state) {
                is AdvancedBookingDetailsViewState.FinishAdvancedBookingDetails -> {
                    finish()
                }

                is AdvancedBookingDetailsViewState.GetRideFareDetailsStarted -> {
                    showProgressDialog(null)
                }

                is AdvancedBookingDetailsViewState.GetRideFareDetailsSuccess -> {
                    dismissProgressDialog()
                }

                is AdvancedBookingDetailsViewState.GetRideFareDetailsFailed -> {
                    dismissProgressDialog()
                    state.errorMessage?.let { showToast(it) }
                }

                is AdvancedBookingDetailsViewState.UpdatePickupTimeSuccess -> {
                    if (state.rideNow) {
                        startActivity(MainActivity.newIntent(this@AdvancedBookingDetailsActivity, viewModel.rideId, false))
                    } else {
                        viewModel.loadFeatureRides()
                    }
                }

                is AdvancedBookingDetailsViewState.LoadFeatureRidesSuccess -> {
                    // Only addresses and time are redrawn here; the stored coordinates and the
                    // route are left unchanged.
                    viewModel.refreshSummary()
                    viewModel.summary?.let { showRideSummary(it) }
                }

                is AdvancedBookingDetailsViewState.StartCancelRideSuccess -> {
                    // A non-blank message means confirmation is needed: the negative button runs
                    // AdvancedBookingEtaAction with state.factor, while the positive button has no
                    // listener and only closes the dialog. A null or blank message treats the ride
                    // as already canceled.
                    if (!state.cancelMessage.isNullOrBlank()) {
                        ThemedAlertDialog
                            .ThemedAlertDialogBuilder(this@AdvancedBookingDetailsActivity).apply {
                            setTitleRes(R.string.cancel_ride_title)
                            setMessageHtml(state.cancelMessage)
                            setNegativeButtonRes(
                                R.string.cancel_ride_title,
                                AdvancedBookingEtaAction(this@AdvancedBookingDetailsActivity, state.factor),
                            )
                            setPositiveButtonRes(R.string.dont_cancel, null)
                            create()
                            }.show()
                    } else {
                        onRideCanceled()
                    }
                }

                is AdvancedBookingDetailsViewState.ConfirmCancelRideSuccess -> {
                    onRideCanceled()
                }

                is AdvancedBookingDetailsViewState.CommonRideRequestFailed -> {
                    state.errorMessage?.let { showToast(it) }
                }

                is AdvancedBookingDetailsViewState.ShowActiveRide -> {
                    startActivity(MainActivity.newIntent(this@AdvancedBookingDetailsActivity, viewModel.rideId, false))
                }

                is AdvancedBookingDetailsViewState.DismissProgressBar -> {
                    binding.progressBar.isVisible = false
                }

                is AdvancedBookingDetailsViewState.ShowProgressBar -> {
                    binding.progressBar.isVisible = true
                }

                is AdvancedBookingDetailsViewState.ShowRoute -> {
                    // Null route points are dropped, and the camera is then fitted to pickup,
                    // dropoff and every route point together; for example both ends plus 40 route
                    // points give a 42-point bounds.
                    showRouteAndMarkers(pickupLatLng, dropoffLatLng, state.routePoints.filterNotNull())

                    val locations = mutableListOf<LatLng>()
                    pickupLatLng?.let { locations.add(it) }
                    dropoffLatLng?.let { locations.add(it) }
                    locations.addAll(state.routePoints.filterNotNull())

                    MapCameraHelper.fitCameraToPoints(
                        map = mapboxMap,
                        top = resources.getDimensionPixelSize(R.dimen.map_bounds_padding_top_advb),
                        bottom = resources.getDimensionPixelSize(R.dimen.map_bounds_padding_bottom_advb),
                        points = locations.toTypedArray()
                    )
                }
            }
        }

        viewModel.refreshSummary()

        val summary = viewModel.summary

        // The route is requested only when a summary exists; with no summary both coordinates stay
        // null.
        summary?.let { summary ->
            val pickupLat = summary.pickupLatitude ?: 0.0
            val pickupLng = summary.pickupLongitude ?: 0.0
            val dropoffLat = summary.dropoffLatitude ?: 0.0
            val dropoffLng = summary.dropoffLongitude ?: 0.0

            if (CommonUtils.isValidCoordinate(pickupLat, pickupLng)) {
                pickupLatLng = LatLng(pickupLat, pickupLng)
            }
            if (CommonUtils.isValidCoordinate(dropoffLat, dropoffLng)) {
                dropoffLatLng = LatLng(dropoffLat, dropoffLng)
            }

            viewModel.loadRoute()
        }

        // The map is centred on pickupLatLng, which may be null. The !! is needed because Kotlin
        // cannot smart-cast a mutable property, even right after the null check.
        initMap(requireBinding().mapView, false, pickupLatLng) {
            if (pickupLatLng != null) {
                pickupMarker.position = pickupLatLng!!
                showMarker(pickupMarker)
            } else {
                removeMarker(pickupMarker)
            }
            if (dropoffLatLng != null) {
                dropoffMarker.position = dropoffLatLng!!
                showMarker(dropoffMarker)
            } else {
                removeMarker(dropoffMarker)
            }
        }

        // Its Started, Success and Failed states show and dismiss the progress dialog handled
        // above.
        viewModel.loadRideFareDetails()

        requireBinding().addressView.run {
            // Sets the address block fully opaque.
            llAddress.alpha = 1.0f
        }

        // Renders right away if a summary is already available, before any reload finishes.
        viewModel.summary?.let { showRideSummary(it) }
        requireBinding().btnRideInfo.setOnClickListener {
            openRideInfo()
        }

        // Refresh the summary whenever the repository emits a new one
        lifecycleScope.launch {
            rideSummaryRepository.upcomingRideSummaryFlow.collect { summary ->
                viewModel.refreshSummary()
                viewModel.summary?.let { refreshed ->
                    val pickupLat = refreshed.pickupLatitude ?: 0.0
                    val pickupLng = refreshed.pickupLongitude ?: 0.0
                    val dropoffLat = refreshed.dropoffLatitude ?: 0.0
                    val dropoffLng = refreshed.dropoffLongitude ?: 0.0
                    pickupLatLng = if (CommonUtils.isValidCoordinate(pickupLat, pickupLng)) LatLng(pickupLat, pickupLng) else null
                    dropoffLatLng = if (CommonUtils.isValidCoordinate(dropoffLat, dropoffLng)) LatLng(dropoffLat, dropoffLng) else null
                    showRideSummary(refreshed)
                    viewModel.loadRoute()
                }
            }
        }
    }

    /**
     * Fills the address view: the dropoff bar is hidden when there is no dropoff address, the fare
     * label is always hidden, and the pickup time is parsed as a UTC string and shown as a
     * relative date in 12sp brand colour.
     */
    private fun showRideSummary(summary: RideSummary) {

        val addressView = requireBinding().addressView

        val pickupTime = summary.pickupTime
        val pickupAddress = summary.pickupLocation
        val dropoffAddress = summary.dropoffLocation

        addressView.run {
            tvPickupAddress.text = pickupAddress
            if (dropoffAddress.isNullOrEmpty()) {
                dropoffAddressBar.isVisible = false
            } else {
                dropoffAddressBar.isVisible = true
                dropoffAddressTextView.text = dropoffAddress
                dropoffAddressTextView.contentDescription = getString(R.string.cont_descr_selected_dropoff_address, dropoffAddress)
            }
            tvEta.text = getString(R.string.time_label)
            tvFareLabel.isVisible = false
            tvPickupAddress.contentDescription = getString(R.string.cont_descr_selected_pickup_address, pickupAddress)
            tvEtaPickup.setTextColor(ContextCompat.getColor(this@AdvancedBookingDetailsActivity, R.color.brand_color))
            tvEtaPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, ETA_TEXT_SIZE)
            tvEtaPickup.text = CommonUtils.formatRelativeDate(this@AdvancedBookingDetailsActivity, CommonUtils.parseUtcDate(pickupTime))
        }
    }

    /**
     * Reports result code 6 with the ride id to the caller, removes this ride from the summary and
     * e-hail repositories, reloads the summaries, then closes. setResult runs before finish so the
     * caller receives it.
     */
    private fun onRideCanceled() {
        val message = getString(R.string.state_taxi_canceled)
        showToast(message)

        val resultData = Intent().apply {
            putExtra("rideId", viewModel.rideId)
        }
        setResult(6, resultData)

        viewModel.rideSummaryRepository.clearRideById(viewModel.rideId)
        viewModel.ehailRideRepository.clearActiveRide()
        viewModel.rideSummaryRepository.clearAndReload()

        // Finish the activity
        finish()
    }

    /**
     * Adds the cancel-ride item; the return value comes from the superclass.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.cancel_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                finish()
                return true
            }

            // Only starts cancellation; the StartCancelRideSuccess state decides between the
            // confirmation dialog and onRideCanceled.
            R.id.cancel_ride -> {
                viewModel.cancelRide()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Each of the four lifecycle callbacks calls super first and then forwards the event to the
     * view model with the same name.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    /**
     * Short toast used for error messages and the cancel notice.
     */
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Interpreted as sp when set on the pickup-time text.
         */
        private const val ETA_TEXT_SIZE = 12f

        private const val TAG = "AdvancedBookingDetailsActivity"
    }
}
